package app.text.layout;

import androidx.compose.ui.text.PlatformParagraphStyle;

/** Platform part of a text style: its character and paragraph parts. */
public final class PlatformStyle {
    private final PlatformCharacterStyle characterStyle;
    private final PlatformParagraphStyle paragraphStyle;

    PlatformStyle(PlatformCharacterStyle characterStyle, PlatformParagraphStyle paragraphStyle) {
        this.characterStyle = characterStyle;
        this.paragraphStyle = paragraphStyle;
    }
}
