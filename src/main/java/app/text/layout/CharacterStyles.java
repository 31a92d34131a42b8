package app.text.layout;

import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.SpanStyleKt;

public abstract class CharacterStyles {
    /** Fills the unset attributes of a character style with Compose's defaults. */
    public static SpanStyle resolveDefaults(SpanStyle style) {
        return SpanStyleKt.resolveSpanStyleDefaults(style);
    }
}
