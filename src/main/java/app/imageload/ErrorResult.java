package app.imageload;

import coil3.Image;
import coil3.request.ImageRequest;

/** A load that failed; carries the error image to show (null when the request has none). */
public final class ErrorResult implements RequestHolder {
    private final ImageRequest request;
    private final Image error;

    public ErrorResult(ImageRequest request, Image error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public ImageRequest getRequest() {
        return request;
    }

    public Image getError() {
        return error;
    }
}
