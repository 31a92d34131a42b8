/*
 * Turns a value into saveable form with save and back with restore.
 */
package saveablestate;

public interface StateSaver {
    public abstract Object save(SaveableStateScope scope, Object value);

    public abstract Object restore(Object saved);
}
