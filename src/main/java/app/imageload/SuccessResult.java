/*
 * Immutable pair of a request and the image it produced. getRequest satisfies RequestHolder, as
 * ErrorResult's does, so either result can hand back its request.
 */
package app.imageload;

import coil3.Image;
import coil3.request.ImageRequest;

/** A load that ended with its image. */
public final class SuccessResult implements RequestHolder {
    private final ImageRequest request;
    private final Image value;

    public SuccessResult(ImageRequest request, Image value) {
        this.request = request;
        this.value = value;
    }

    @Override
    public ImageRequest getRequest() {
        return request;
    }

    public Image getValue() {
        return value;
    }
}
