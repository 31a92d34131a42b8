package app.res;

/** String resource numbers, taken from the R that aapt builds. */
public final class ResString {
    public static final int delete_confirm = com.talletor.fzjy.R.string.delete_confirm;

    private ResString() {
    }
}
