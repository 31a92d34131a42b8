/*
 * Generic callback that hands back a list of items of type T.
 */
package hdl.callback;

import java.util.List;

public interface ItemListListener<T> {
    void onClickItem(List<T> dstModels);
}
