package engine;

/**
 * The app's picker image engine. The picker itself loads its thumbnails (see
 * matisse.SelectionBuilder), so this only marks the choice.
 */
public class ImageLoaderEngine implements ImageEngine {
}
