package listener;

/**
 * Told which picture or video (its path) the user kept in a preview.
 */
public interface OnImageSelectListener<T> {
    void onItemClick(T data);
}
