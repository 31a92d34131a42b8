/*
 * Interface for objects that expose the coil3 ImageRequest they hold.
 */
package app.imageload;

import coil3.request.ImageRequest;

public interface RequestHolder {
    ImageRequest getRequest();
}
