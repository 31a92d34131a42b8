package res;

/** Drawable resource numbers, taken from the R that aapt builds. */
public final class ResDrawable {
    public static final int emptydialog_bg = com.talletor.fzjy.R.mipmap.emptydialog_bg;

    private ResDrawable() {
    }
}
