/*
 * Base for alert preference events that carry an enabled flag, a type, a subtype, an extra object
 * and a second flag, enabled2, which starts true. The (enabled, subtype) constructor runs the
 * subclass's onChange first and then sets type 1 and the subtype. The (type) constructor starts
 * disabled with subtype 0.
 */
package app.event;

public abstract class AlertPrefs extends PrefsBase {
    private boolean enabled2 = true;
    private int subtype;
    private int type;

    public abstract void onChange(boolean enabled, int subtype);

    public AlertPrefs(boolean enabled, int subtype) {
        super(enabled);
        // onChange runs inside the superclass constructor, before the subclass's own field
        // initializers, so an override can rely only on its arguments.
        onChange(enabled, subtype);
        setTypeInternal(1);
        this.subtype = subtype;
    }

    public AlertPrefs(int type) {
        super(false);
        this.type = type;
    }

    private void setTypeInternal(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    public int getSubtype() {
        return this.subtype;
    }

    private Object extra;

    public Object getExtra() {
        return this.extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public boolean isEnabled2() {
        return this.enabled2;
    }

    public void setEnabled2(boolean enabled2) {
        this.enabled2 = enabled2;
    }
}
