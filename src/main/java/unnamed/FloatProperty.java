/*
 * Abstract accessor that reads and writes one float value on objects of type T.
 */
package unnamed;

public abstract class FloatProperty<T> {
    public FloatProperty(String name) {
    }

    public abstract float getValue(T object);

    public abstract void setValue(T object, float value);
}
