package app.res;

/** Style resource numbers, taken from the R that aapt builds. */
public final class StyleRes {
    public static final int AnimBottom = com.talletor.fzjy.R.style.AnimBottom;

    private StyleRes() {
    }
}
