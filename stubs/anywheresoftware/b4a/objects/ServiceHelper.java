// Stand-in for the B4A runtime's ServiceHelper: the starter service's start rules and the uncaught-error handler
// that raises the starter's application_error.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** registers the handler that hands an uncaught error to the starter's application_error first; once per process
     *  (a handler left by an earlier start is replaced, not chained) */
    public static void init() {
        Thread.UncaughtExceptionHandler p = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(p instanceof ErrorHandler ? ((ErrorHandler) p).previous : p));
    }

    static final class ErrorHandler implements Thread.UncaughtExceptionHandler {
        final Thread.UncaughtExceptionHandler previous;

        ErrorHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        public void uncaughtException(Thread thread, Throwable error) {
            boolean handled = false;
            try {
                BA starter = BA.ofComponent(Class.forName(BA.applicationContext.getPackageName() + ".starter"));
                B4AException e = new B4AException();
                e.setObject(error instanceof Exception ? (Exception) error : new Exception(error));
                StringWriter sw = new StringWriter();
                error.printStackTrace(new PrintWriter(sw));
                // In this stub a True result from application_error keeps the error from the
                // previous handler, and False or a failed call passes it on; B4A does the reverse,
                // where returning True lets the default handler take the error.
                handled = Boolean.TRUE.equals(starter.raiseEvent(null, "application_error", e, sw.toString()));
            } catch (Throwable t) {
                BA.LogError("application_error failed: " + t);
            }
            if (!handled && previous != null) previous.uncaughtException(thread, error);
        }
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<>();

        /** runs what waited for the starter's create; the service then keeps running */
        public static boolean runWaitForLayouts() {
            ArrayList<Runnable> list = new ArrayList<>(waitForLayouts);
            waitForLayouts.clear();
            for (Runnable r : list) r.run();
            return true;
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (processBA == null) return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waitForLayouts.add(r);
        }

        public static void removeWaitForLayout() {
            waitForLayouts.clear();
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }

        /** the intent that started the service, or the one a receiver handed on */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }
    }
}
