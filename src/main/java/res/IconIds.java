/*
 * Re-exports mipmap resource ids from the generated R class as int constants under the same names.
 * Callers refer to the images through this class, and a missing mipmap breaks the build here
 * rather than at runtime.
 */
package res;

/** Drawable resource numbers, taken from the R that aapt builds. */
public final class IconIds {
    /**
     * The numbers are assigned by aapt at build time and may change between builds, so persist
     * resource names, not these values.
     */
    public static final int curtain1 = com.talletor.fzjy.R.mipmap.curtain1;
    public static final int d2 = com.talletor.fzjy.R.mipmap.d2;
    public static final int d4 = com.talletor.fzjy.R.mipmap.d4;
    public static final int dcs = com.talletor.fzjy.R.mipmap.dcs;
    public static final int dcs1 = com.talletor.fzjy.R.mipmap.dcs1;
    public static final int drb = com.talletor.fzjy.R.mipmap.drb;
    public static final int drb1 = com.talletor.fzjy.R.mipmap.drb1;
    public static final int e2 = com.talletor.fzjy.R.mipmap.e2;
    public static final int f6 = com.talletor.fzjy.R.mipmap.f6;
    public static final int f8 = com.talletor.fzjy.R.mipmap.f8;
    public static final int h2 = com.talletor.fzjy.R.mipmap.h2;
    public static final int h3 = com.talletor.fzjy.R.mipmap.h3;
    public static final int hdl_door = com.talletor.fzjy.R.mipmap.hdl_door;
    public static final int hdl_door1 = com.talletor.fzjy.R.mipmap.hdl_door1;
    public static final int pfs = com.talletor.fzjy.R.mipmap.pfs;
    public static final int pfs1 = com.talletor.fzjy.R.mipmap.pfs1;
    public static final int z11 = com.talletor.fzjy.R.mipmap.z11;
    public static final int z12 = com.talletor.fzjy.R.mipmap.z12;

    /**
     * Private, so no instances are made.
     */
    private IconIds() {
    }
}
