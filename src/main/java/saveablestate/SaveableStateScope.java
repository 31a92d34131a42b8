package saveablestate;

/** What a StateSaver may ask while saving: whether a value can go into saved state. */
public interface SaveableStateScope {
    boolean canBeSaved(Object value);
}
