package app.imageload;

/**
 * Gives access to the ImageRequest held by the implementing object.
 */
public interface RequestHolder {
    ImageRequest getRequest();
}
