/*
 * Re-exports mipmap resource ids from the generated R class as int constants, one per mipmap, each
 * under the same name as its R field.
 */
package res;

/** Drawable resource numbers, taken from the R that aapt builds. */
public final class DrawableResources {
    /**
     * A removed or renamed mipmap makes this line fail to compile, not fail at runtime.
     */
    public static final int a11 = com.talletor.fzjy.R.mipmap.a11;
    public static final int a17 = com.talletor.fzjy.R.mipmap.a17;
    public static final int a18 = com.talletor.fzjy.R.mipmap.a18;
    public static final int a19 = com.talletor.fzjy.R.mipmap.a19;
    public static final int a8 = com.talletor.fzjy.R.mipmap.a8;
    public static final int a9 = com.talletor.fzjy.R.mipmap.a9;
    public static final int ff1 = com.talletor.fzjy.R.mipmap.ff1;
    public static final int fn1 = com.talletor.fzjy.R.mipmap.fn1;
    public static final int gh1 = com.talletor.fzjy.R.mipmap.gh1;
    public static final int sj1 = com.talletor.fzjy.R.mipmap.sj1;

    /**
     * Private, so no instances are made.
     */
    private DrawableResources() {
    }
}
