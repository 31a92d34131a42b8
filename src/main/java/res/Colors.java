package res;

/** Colour resource numbers, taken from the R that aapt builds. */
public final class Colors {
    public static final int divider = com.talletor.fzjy.R.color.divider;

    private Colors() {
    }
}
