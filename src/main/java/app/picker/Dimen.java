package app.picker;

/**
 * Text-size dimension numbers of the picker views. The app's resources carry one text size
 * (14sp), so these names map onto it.
 */
public final class Dimen {
    public static final int body = com.talletor.fzjy.R.dimen.realplay_text_size;
    public static final int caption = com.talletor.fzjy.R.dimen.realplay_text_size;
    public static final int caption_small = com.talletor.fzjy.R.dimen.realplay_text_size;

    private Dimen() {
    }
}
