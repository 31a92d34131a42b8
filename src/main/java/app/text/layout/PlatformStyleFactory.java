/*
 * Lets code outside the package build a PlatformStyle, whose constructor is package-private, from
 * its character and paragraph parts.
 */
package app.text.layout;

import androidx.compose.ui.text.PlatformParagraphStyle;

public abstract class PlatformStyleFactory {
    public static PlatformStyle create(PlatformCharacterStyle characterStyle, PlatformParagraphStyle paragraphStyle) {
        return new PlatformStyle(characterStyle, paragraphStyle);
    }
}
