package app.event;

public class AlertPrefsB extends AlertPrefs {
    private int count;

    public AlertPrefsB(int i) {
        super(i);
    }

    public AlertPrefsB(boolean z, int i) {
        super(z, i);
    }

    @Override
    public void onChange(boolean z, int i) {
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int i) {
        this.count = i;
    }
}
