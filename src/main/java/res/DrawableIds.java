/*
 * Copies image resource ids from the R class of com.talletor.fzjy into flat int constants, so
 * callers avoid naming the mipmap and drawable subclasses.
 */
package res;

/** Drawable resource numbers, taken from the R that aapt builds. */
public final class DrawableIds {
    public static final int app_pass_msg = com.talletor.fzjy.R.mipmap.app_pass_msg;
    public static final int app_village_address = com.talletor.fzjy.R.mipmap.app_village_address;
    public static final int cz_gx = com.talletor.fzjy.R.mipmap.cz_gx;
    public static final int cz_wgx = com.talletor.fzjy.R.mipmap.cz_wgx;
    public static final int emptydialog_bg = com.talletor.fzjy.R.mipmap.emptydialog_bg;
    public static final int history_back = com.talletor.fzjy.R.mipmap.history_back;
    /**
     * Unlike the others, this id comes from R.drawable rather than R.mipmap.
     */
    public static final int ic_launcher = com.talletor.fzjy.R.drawable.ic_launcher;
    public static final int radio_select = com.talletor.fzjy.R.mipmap.radio_select;
    public static final int radio_unselect = com.talletor.fzjy.R.mipmap.radio_unselect;

    /**
     * Private so the constants-only class cannot be instantiated.
     */
    private DrawableIds() {
    }
}
