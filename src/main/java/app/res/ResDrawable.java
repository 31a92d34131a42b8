package app.res;

/** Drawable resource numbers, taken from the R that aapt builds. */
public final class ResDrawable {
    public static final int emptydialog_bg = com.talletor.fzjy.R.mipmap.emptydialog_bg;
    public static final int home_making_user_title = com.talletor.fzjy.R.mipmap.home_making_user_title;
    public static final int xz1 = com.talletor.fzjy.R.mipmap.xz1;
    public static final int xz2 = com.talletor.fzjy.R.mipmap.xz2;
    public static final int xz3 = com.talletor.fzjy.R.mipmap.xz3;

    private ResDrawable() {
    }
}
