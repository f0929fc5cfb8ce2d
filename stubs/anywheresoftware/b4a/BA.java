// Stand-in for the B4A runtime's BA (the B4A library is not served): event dispatch to "_sub" methods, logging, conversions.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Locale cul = Locale.US;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public BA processBA;
    public Activity activity;
    public Context context;
    public Service service;
    public HashMap<String, Method> htSubs;
    public String className;
    /** the class instance whose subs this BA raises; null for a module's static subs */
    public Object eventsTarget;
    Exception lastException;
    boolean activityPaused = true;

    /** a B4A class instance, sharing its parent's activity, context and processBA */
    public BA(BA parent, Object target, HashMap<String, Method> subs, String className) {
        this.processBA = parent.processBA != null ? parent.processBA : parent;
        this.activity = parent.activity;
        this.context = parent.context;
        this.eventsTarget = target;
        this.htSubs = subs;
        this.className = className;
    }

    /** a module (activity, service, receiver) */
    public BA(Context context, ViewGroup vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.processBA = processBA;
        this.className = className;
        if (context instanceof Activity) activity = (Activity) context;
        if (applicationContext == null) applicationContext = context.getApplicationContext();
        anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
    }

    public BA(Context context, ViewGroup vg, BA processBA, SharedProcessBA.ModuleType type, String className) {
        this(context, vg, processBA, type.name(), className);
    }

    public static class SharedProcessBA {
        public enum ModuleType { ACTIVITY, CLASS, SERVICE, RECEIVER }
    }

    public void loadHtSubs(Class<?> cls) {
        if (htSubs == null) htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Unlike the B4A runtime, which skips an event while the activity is paused unless
     * allowDuringPause is true, this stub ignores allowDuringPause and activityPaused and always
     * invokes the sub.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        Method m = htSubs == null ? null : htSubs.get(event.toLowerCase(cul));
        if (m == null) {
            if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        senderHolder.set(sender);
        try {
            return m.invoke(java.lang.reflect.Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params == null ? new Object[0] : params));
    }

    /** the BA that raises a component's subs: a module's static processBA, or a class instance's ba */
    public static BA ofComponent(Object component) {
        try {
            if (component instanceof Class) return (BA) ((Class<?>) component).getField("processBA").get(null);
            return ((B4AClass.ImplB4AClass) component).ba;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public void setLastException(Exception e) {
        (processBA != null ? processBA : this).lastException = e;
    }

    public Exception getLastException() {
        return (processBA != null ? processBA : this).lastException;
    }

    public void setActivityPaused(boolean value) {
        activityPaused = value;
    }

    /** runs the inline hook sub of that name, where the module has one */
    public boolean runHook(String hook, Object target, Object[] args) {
        if (!subExists(hook)) return false;
        Object r = raiseEvent2(target, true, hook, false, args == null ? new Object[0] : args);
        return Boolean.TRUE.equals(r);
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void Log(String message) {
        Log.i("B4A", String.valueOf(message));
    }

    public static void LogInfo(String message) {
        Log(message);
    }

    public static void LogError(String message) {
        Log.e("B4A", String.valueOf(message));
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < 1e15) return Long.toString((long) value);
        return Double.toString(value);
    }

    public static String NumberToString(float value) {
        return NumberToString((double) value);
    }

    public static String NumberToString(long value) {
        return Long.toString(value);
    }

    public static String NumberToString(int value) {
        return Integer.toString(value);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o));
    }

    /** the index of the first value that equals test (numbers by value), or -1 */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (test instanceof Number && values[i] instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) values[i]).doubleValue()) return i;
            } else if (String.valueOf(test).equals(String.valueOf(values[i]))) return i;
        }
        return -1;
    }

    public static boolean fastSubCompare(String s1, String s2) {
        return s1.equalsIgnoreCase(s2);
    }

    /** "[Field1=value1, Field2=value2]" over the public fields of a B4A type */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            try {
                if (sb.length() > 1) sb.append(", ");
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public abstract static class ResumableSub {
        public int state;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME) public @interface Author { String value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface Version { float value(); }
    @Retention(RetentionPolicy.RUNTIME) public @interface ShortName { String value(); }
}
