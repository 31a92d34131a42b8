package res;

/** Dimension resource numbers, taken from the R that aapt builds. */
public final class DimenIds {
    public static final int image_thumbnail_size = com.talletor.fzjy.R.dimen.image_thumbnail_size;

    private DimenIds() {
    }
}
