/*
 * Immutable holder that only stores and returns its three parts; it merges none of them and fills
 * in no defaults.
 */
package app.text.layout;

import androidx.compose.ui.text.ParagraphStyle;
import androidx.compose.ui.text.SpanStyle;

/** A text style: its character style, paragraph style and platform part. */
public final class TextStyleSpec {
    /**
     * Unset attributes remain unset here; CharacterStyles.resolveDefaults fills them with
     * Compose's defaults.
     */
    private final SpanStyle characterStyle;
    private final ParagraphStyle paragraphStyle;
    private final PlatformStyle platformStyle;

    public TextStyleSpec(SpanStyle characterStyle, ParagraphStyle paragraphStyle, PlatformStyle platformStyle) {
        this.characterStyle = characterStyle;
        this.paragraphStyle = paragraphStyle;
        this.platformStyle = platformStyle;
    }

    public SpanStyle getCharacterStyle() {
        return characterStyle;
    }

    public ParagraphStyle getParagraphStyle() {
        return paragraphStyle;
    }

    public PlatformStyle getPlatformStyle() {
        return platformStyle;
    }
}
