package res;

/** Style resource numbers, taken from the R that aapt builds. */
public final class StyleRes {
    public static final int AnimBottom = com.talletor.fzjy.R.style.AnimBottom;
    public static final int DialogStyle = com.talletor.fzjy.R.style.DialogStyle;

    private StyleRes() {
    }
}
