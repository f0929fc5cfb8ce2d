// Stand-in for the B4A runtime's AbsObjectWrapper: a B4A type that wraps one Java object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        if (object == null) throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T o) {
        object = o;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static AbsObjectWrapper<?> ConvertToWrapper(AbsObjectWrapper<?> wrapper, Object o) {
        if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
        ((AbsObjectWrapper) wrapper).setObject(o);
        return wrapper;
    }

    @Override
    public String toString() {
        // An initialized wrapper prints only its object's own text here, while B4A's own toString
        // puts the object's class name in brackets in front of it, as in "(ArrayList) [1, 2]".
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object);
    }
}
