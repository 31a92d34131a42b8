/*
 * Holds shared option keys for GIF decoding: the decode format, defaulting to
 * DecodeFormat.DEFAULT, and an animation-disable flag, defaulting to false.
 */
package app.gif.decode;

import app.option.Option;
import com.bumptech.glide.load.DecodeFormat;

public abstract class GifOptions {
    public static final Option DECODE_FORMAT = Option.ofKeyValue("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);
    public static final Option DISABLE_ANIMATION = Option.ofKeyValue("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
