package app.result;

import coil3.Image;

/** Where a finished load's image goes: the loaded image, or the error image (null when none). */
public interface ResultCallback {
    void onSuccess(Image image);

    void onError(Image image);
}
