/*
 * Resolves text style pieces before layout. It combines platform character and paragraph styles
 * and fills defaults in a TextStyleSpec for a layout direction. It also reduces context-dependent
 * text-direction values to ones fixed by the layout direction. The methods are independent static
 * helpers and keep no state.
 */
package app.text.layout;

import androidx.compose.ui.unit.LayoutDirection;

import app.text.style.TextDirectionMode;

import kotlin.NoWhenBranchMatchedException;

public abstract class TextLayoutUtils {
    /**
     * Returns null whenever paragraphStyle is null, whatever characterStyle is; otherwise
     * PlatformStyleFactory builds the combined style.
     */
    public static final PlatformStyle resolveParagraphStyle(PlatformCharacterStyle characterStyle, androidx.compose.ui.text.PlatformParagraphStyle paragraphStyle) {
        return resolveParagraphStyleOrNull(characterStyle, paragraphStyle);
    }

    private static final PlatformStyle resolveParagraphStyleOrNull(PlatformCharacterStyle characterStyle, androidx.compose.ui.text.PlatformParagraphStyle paragraphStyle) {
        if (paragraphStyle == null) {
            return null;
        }
        return PlatformStyleFactory.create(characterStyle, paragraphStyle);
    }

    /**
     * Returns a new spec and leaves the argument unchanged. Character defaults are resolved, the
     * paragraph style goes through ParagraphStyleKt.resolveParagraphStyleDefaults with
     * layoutDirection, and the platform style is carried over as is.
     */
    public static final TextStyleSpec withDirection(TextStyleSpec style, LayoutDirection layoutDirection) {
        return new TextStyleSpec(CharacterStyles.resolveDefaults(style.getCharacterStyle()), androidx.compose.ui.text.ParagraphStyleKt.resolveParagraphStyleDefaults(style.getParagraphStyle(), layoutDirection), style.getPlatformStyle());
    }

    // Maps the content-dependent and unspecified directions onto the layout direction.
    public static final int resolveTextDirection(LayoutDirection layoutDirection, int textDirection) {
        TextDirectionMode.Companion directions = TextDirectionMode.companion;
        // Content becomes ContentOrLtr under Ltr and ContentOrRtl under Rtl.
        if (TextDirectionMode.equalsValue(textDirection, directions.getContent())) {
            switch (layoutDirection) {
                case Ltr:
                    return directions.getContentOrLtr();
                case Rtl:
                    return directions.getContentOrRtl();
                default:
                    // Reached only for a LayoutDirection constant other than Ltr and Rtl.
                    throw new NoWhenBranchMatchedException();
            }
        } else if (!TextDirectionMode.equalsValue(textDirection, directions.getUnspecified())) {
            return textDirection;
        } else {
            switch (layoutDirection) {
                case Ltr:
                    return directions.getLtr();
                case Rtl:
                    return directions.getRtl();
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
