/*
 * Callback that receives the tapped ItemSelectAdapter view holder along with its position.
 */
package hdl.callback;

import hdl.adapter.ItemSelectAdapter;

public interface ItemClickListener {
        void itemOnClick(ItemSelectAdapter.CheckItemViewHolder viewHolder, int position);
}
