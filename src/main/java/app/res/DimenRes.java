/*
 * Re-exports dimension ids from the app's generated R under one holder. These are resource ids,
 * not sizes; pass them to Resources.getDimension or getDimensionPixelSize to get pixels.
 */
package app.res;

/** Dimension resource numbers, taken from the R that aapt builds. */
public final class DimenRes {
    public static final int draw_margin = com.talletor.fzjy.R.dimen.draw_margin;
    public static final int half_padding = com.talletor.fzjy.R.dimen.half_padding;
    public static final int image_thumbnail_size = com.talletor.fzjy.R.dimen.image_thumbnail_size;
    public static final int layout_10 = com.talletor.fzjy.R.dimen.layout_10;
    public static final int layout_40 = com.talletor.fzjy.R.dimen.layout_40;
    public static final int line = com.talletor.fzjy.R.dimen.line;
    public static final int realplay_text_size = com.talletor.fzjy.R.dimen.realplay_text_size;
    public static final int standard_padding = com.talletor.fzjy.R.dimen.standard_padding;

    private DimenRes() {
    }
}
