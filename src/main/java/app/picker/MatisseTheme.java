package app.picker;

/**
 * Style numbers for the picker, dialogs and popups. The app's resources carry one theme, one
 * dialog style and one bottom popup animation, so these names map onto those.
 */
public final class MatisseTheme {
    public static final int Matisse_Dracula = com.talletor.fzjy.R.style.AppTheme;
    public static final int PickDialogStyle = com.talletor.fzjy.R.style.DialogStyle;
    public static final int FullScreenDialog = com.talletor.fzjy.R.style.DialogStyle;
    public static final int PopupAnimation = com.talletor.fzjy.R.style.AnimBottom;
    /** Passed as a default style attribute: 0 keeps the platform's popup style. */
    public static final int Transparent_Popup = 0;

    private MatisseTheme() {
    }
}
