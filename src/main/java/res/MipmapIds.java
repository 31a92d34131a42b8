package res;

/** Image resource numbers, taken from the R that aapt builds. */
public final class MipmapIds {
    public static final int emptydialog_bg = com.talletor.fzjy.R.mipmap.emptydialog_bg;
    public static final int ic_launcher = com.talletor.fzjy.R.mipmap.ic_launcher;

    private MipmapIds() {
    }
}
