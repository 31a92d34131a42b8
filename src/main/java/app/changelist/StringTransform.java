/*
 * Abstract mapping from a given string name to another string.
 */
package app.changelist;

public abstract class StringTransform {
    public abstract String transform(String name);
}
