package engine;

/**
 * Image loader the picker is told to use for its thumbnails.
 */
public interface ImageEngine {
}
