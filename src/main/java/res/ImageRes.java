package res;

/** Drawable resource numbers, taken from the R that aapt builds. */
public final class ImageRes {
    public static final int jy_shenghuo_sy_14 = com.talletor.fzjy.R.mipmap.jy_shenghuo_sy_14;

    private ImageRes() {
    }
}
