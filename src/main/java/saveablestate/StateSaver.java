package saveablestate;

/**
 * Converts a value to a savable form and back again.
 */
public interface StateSaver {
    public abstract Object save(SaveableStateScope saveableStateScope, Object obj);

    public abstract Object restore(Object obj);
}
