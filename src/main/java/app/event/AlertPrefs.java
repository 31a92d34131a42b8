package app.event;

public abstract class AlertPrefs extends PrefsBase {
    private boolean enabled2 = true;
    private int subtype;
    private int type;

    public abstract void onChange(boolean z, int i);

    public AlertPrefs(boolean z, int i) {
        super(z);
        // Runs the subclass override during construction, before subtype is set and before
        // subclass field initializers run.
        onChange(z, i);
        // The type is always 1 here, and the int argument becomes the subtype.
        setTypeInternal(1);
        this.subtype = i;
    }

    public AlertPrefs(int i) {
        super(false);
        this.type = i;
    }

    private void setTypeInternal(int i) {
        this.type = i;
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

    public void setEnabled2(boolean z) {
        this.enabled2 = z;
    }
}
