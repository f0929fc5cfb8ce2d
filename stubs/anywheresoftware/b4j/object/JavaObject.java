// Stand-in for the B4X JavaObject library: reflection calls; boxed numbers match primitive parameters and strings
// match enum parameters by constant name.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> cls;

    @Override
    public void setObject(Object o) {
        super.setObject(o);
        cls = o == null ? null : o.getClass();
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        super.setObject(null);
        cls = Class.forName(className);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Class<?> c = Class.forName(className);
        Object[] a = args == null ? new Object[0] : args;
        for (int pass = 0; pass < 2; pass++)
            for (Constructor<?> k : c.getConstructors()) {
                Object[] conv = convert(k, a, pass == 0);
                if (conv != null) {
                    setObject(k.newInstance(conv));
                    return this;
                }
            }
        throw new NoSuchMethodException(className + " constructor");
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (int pass = 0; pass < 2; pass++)
            for (Method m : cls.getMethods()) {
                if (!m.getName().equals(name)) continue;
                Object[] conv = convert(m, a, pass == 0);
                if (conv != null) return m.invoke(getObjectOrNull(), conv);
            }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    public Object GetField(String name) throws Exception {
        return cls.getField(name).get(getObjectOrNull());
    }

    private static final java.util.Map<Class<?>, Class<?>> BOXES = java.util.Map.of(int.class, Integer.class, float.class, Float.class,
            double.class, Double.class, long.class, Long.class, short.class, Short.class, byte.class, Byte.class);

    /** the arguments fitted to the parameters, or null where they don't fit; exact: numbers only to their own primitive */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object[] convert(Executable e, Object[] args, boolean exact) {
        Class<?>[] types = e.getParameterTypes();
        if (types.length != args.length) return null;
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = types[i];
            Object a = args[i];
            if (t.isEnum() && a instanceof String) {
                try {
                    out[i] = Enum.valueOf((Class<Enum>) t, (String) a);
                } catch (IllegalArgumentException ex) {
                    return null;
                }
            } else if (t.isPrimitive() && a instanceof Number) {
                if (exact && BOXES.get(t) != a.getClass()) return null;
                Number n = (Number) a;
                if (t == int.class) out[i] = n.intValue();
                else if (t == float.class) out[i] = n.floatValue();
                else if (t == double.class) out[i] = n.doubleValue();
                else if (t == long.class) out[i] = n.longValue();
                else if (t == short.class) out[i] = n.shortValue();
                else if (t == byte.class) out[i] = n.byteValue();
                else return null;
            } else if (t.isPrimitive() ? (t == boolean.class && a instanceof Boolean) || (t == char.class && a instanceof Character)
                    : a == null || t.isInstance(a)) {
                out[i] = a;
            } else return null;
        }
        return out;
    }
}
