/*
 * Backs a grid of household members plus action tiles, with an add tile, and for types 1, 3 and 5
 * also a delete tile, placed at the end of the user list. getView picks each cell's look from
 * folkParams.getType() and the position, while showDelete decides whether per-user delete badges
 * show. Tapping the delete tile toggles delete mode and resizes the search row in rootView. A
 * badge tap only asks the owner to remove a user, through callback. A removal can be staged with
 * updateData and is applied on the next exit from delete mode.
 */
package app.adapter4;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talletor.fzjy.app.activity.AddFolkActivity;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean.AllFolkParams;
import com.talletor.util.MeasureUtils;
import com.talletor.widget.CircleImageView;
import com.norrabex.MineSecondHouseActivity;
import app.callback.ResultCallback;
import app.callback.ValueCallback2;
import app.dialog.ConfirmDialog;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolkListAdapter extends BaseAdapter {

    /**
     * Used as the context for inflating, for Glide, for the confirm dialog and for starting
     * AddFolkActivity for a result.
     */
    private MineSecondHouseActivity activity;
    //需要加入租住人员的参数对象，目前根据所传参数赋值，获取列表数量用。
    private AllFolkParams folkParams = null;
    //是否显示删除按钮
    private boolean showDelete;

    /**
     * Receives delete requests as a map. The adapter never removes users itself.
     */
    private ValueCallback2 callback;

    /**
     * Staged removal: when true, the next exit from delete mode copies pendingUsers into
     * folkParams. updateData is the only method that sets these two fields.
     */
    private boolean pendingDelete;
    private List pendingUsers;

    //包含搜索框的根 View
    private View rootView;

    //搜索框高度，切换删除模式时使用
    private int searchItemWidth;

    /**
     * Measures the search row once and later fixes its height when delete mode toggles.
     */
    MeasureUtils animHelper = new MeasureUtils();

    /**
     * rootView must already contain item_search, because its height is measured here, before any
     * cell is shown.
     */
    public FolkListAdapter(MineSecondHouseActivity activity,
                           AllFolkParams folkParams,ValueCallback2 callback,View rootView){
        this.activity = activity;
        this.folkParams = folkParams;
        this.callback = callback;
        this.rootView = rootView;

        measureSearchItem();
    }

    /**
     * 测量搜索框高度
     */
    private void measureSearchItem(){
        // Keeps the measured height, which is reapplied to the search row whenever delete mode
        // turns on.
        searchItemWidth = animHelper.measureHeight(rootView.findViewById(ResourceIds.item_search));
    }

    @Override
    public int getCount() {
        // A null folkParams or an empty user list both give 0 cells.
        if(folkParams != null && folkParams.getUsers().size() > 0){
            return folkParams.getUsers().size();
        }else{
            return 0;
        }

    }

    @Override
    public AllFolkParams.AllFolkUsers getItem(int position) {
        // Has no null guard, so it relies on being called only for positions below getCount().
        return folkParams.getUsers().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FolkViewHolder holder = null;
        // Holder pattern: a recycled view carries its FolkViewHolder in its tag, so the views are
        // looked up only once per inflated cell.
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(LayoutRes.grid_item_folklist,null);
            holder = new FolkViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (FolkViewHolder) convertView.getTag();
        }


        // This sets the default badge state for the mode. The action-tile branches below force it
        // back to GONE on their cells.
        if(showDelete){
            holder.getDelView().setVisibility(View.VISIBLE);
        }else{
            holder.getDelView().setVisibility(View.GONE);
        }
        /**
         * 根据type填写数据
         *      1、3、5：最后一个 删除；倒数第二个 添加
         *      其他：最后一个 添加
         * */
        if(folkParams.getType() == 1 || folkParams.getType() == 3 || folkParams.getType() == 5){

            // With two or fewer entries, position 0 is the add tile and every other position is
            // the delete tile. For example, size 2 gives 0 = add and 1 = delete.
            if(folkParams.getUsers().size() <= 2){
                if(position == 0){
                    holder.getHeadView().setImageResource(MipmapIds.app_tenement_addfolk);
                    holder.getDelView().setVisibility(View.GONE);
                    holder.getNameView().setText("");
                }else{
                    holder.getHeadView().setImageResource(MipmapIds.app_tenement_delfolk);
                    holder.getDelView().setVisibility(View.GONE);
                    holder.getNameView().setText("");
                }
            }else{
                // With more entries, the last two positions are tiles. For example, size 5 gives
                // users at 0 to 2, add at 3 and delete at 4.
                if(position == folkParams.getUsers().size()-1){
                    holder.getHeadView().setImageResource(MipmapIds.app_tenement_delfolk);
                    holder.getDelView().setVisibility(View.GONE);
                    holder.getNameView().setText("");
                }else if(position == folkParams.getUsers().size()-2){
                    holder.getHeadView().setImageResource(MipmapIds.app_tenement_addfolk);
                    holder.getDelView().setVisibility(View.GONE);
                    holder.getNameView().setText("");
                }else{
                    if( folkParams.getUsers().get(position).getUsername()!= null){
                        // Both caches are skipped, so the avatar URL is fetched again on every
                        // bind. The load is made only when username is set.
                        Glide.with(activity).load(folkParams.getUsers().get(position).getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(MipmapIds.ic_launcher).into(holder.getHeadView());
                    }
                    holder.getNameView().setText(folkParams.getUsers().get(position).getNickname());
                }
            }
        }else{
            // For other types, the last position is the add tile. A size of 1 means the grid shows
            // only that tile.
            if(folkParams.getUsers().size() == 1){
                if(position == 0){
                    holder.getHeadView().setImageResource(MipmapIds.app_tenement_addfolk);
                    holder.getDelView().setVisibility(View.GONE);
                }
            }else{
                if(position == folkParams.getUsers().size()-1){
                    holder.getHeadView().setImageResource(MipmapIds.app_tenement_addfolk);
                    holder.getDelView().setVisibility(View.GONE);
                }else{
                    if( folkParams.getUsers().get(position).getUsername()!= null){
                        Glide.with(activity).load(folkParams.getUsers().get(position).getUrl()).placeholder(MipmapIds.ic_launcher).into(holder.getHeadView());
                    }
                    holder.getNameView().setText(folkParams.getUsers().get(position).getNickname());
                }
            }

            /** 填写用户信息 */
            if( folkParams.getUsers().get(position).getUsername()!= null){
                // This runs for every position of the branch, the add tile included, after the
                // tile image was chosen above. An exception thrown by the load is caught and the
                // bind goes on.
                try{
                    Glide.with(activity).load(folkParams.getUsers().get(position).getUrl()).placeholder(MipmapIds.ic_launcher).into(holder.getHeadView());
                }catch(Exception e){
                    e.toString();
                }

            }
            // The nickname is written on every cell of this branch, including the add tile.
            holder.getNameView().setText(folkParams.getUsers().get(position).getNickname());
        }

        /** 点击事件 */
        holder.getHeadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 1 reacts to taps. Types 3 and 5 show the same tiles, but their taps do
                // nothing. position is the one captured at this bind.
                if(folkParams.getType() == 1 ){
                    // The delete tile toggles delete mode, and setShowDelete rebinds every cell so
                    // the badges appear or vanish.
                    if(position == folkParams.getUsers().size()-1){
                        System.out.println("删除");
                        if(!showDelete){
                            // Entering delete mode gives the search row back its measured height.
                            animHelper.setFixedHeight(rootView.findViewById(ResourceIds.item_search),searchItemWidth);
                            setShowDelete(true);
                        }else{
                            // Leaving delete mode collapses the search row to height 0.
                            animHelper.setFixedHeight(rootView.findViewById(ResourceIds.item_search),0);
                            setShowDelete(false);

                            // Applies a staged removal. pendingDelete is already false when passed
                            // on, so updateData clears the stage and refreshes the grid.
                            if(pendingDelete){
                                pendingDelete = false;
                                folkParams.setUsers(pendingUsers);

                                updateData(folkParams,pendingUsers,pendingDelete);
                            }
                        }
                    }else if(position == folkParams.getUsers().size()-2){
                        System.out.println("添加");
                        // The add tile hands the whole folkParams to AddFolkActivity under "data",
                        // with request code 1. The result goes to the activity, not to the
                        // adapter.
                        Bundle b = new Bundle();
                        b.putSerializable("data",folkParams);
                        Intent in = new Intent(activity, AddFolkActivity.class);
                        in.putExtras(b);
                        activity.startActivityForResult(in,1);
                    }
                }

            }
        });

        /** 点击删除按钮 */
        holder.getDelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name shown in the dialog falls back from nickname to username to an empty
                // string.
                String name = folkParams.getUsers().get(position).getNickname();

                if(name == null || name.equals("")){
                    name = folkParams.getUsers().get(position).getUsername();
                    if(name == null){
                        name = "";
                    }
                }

                new ConfirmDialog(activity, MipmapIds.emptydialog_bg, "是否删除“" +name+ "”", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int tag, Object t) {
                        // On tag 0, the owner receives type 1, the current folkParams and the
                        // tapped position. Removing the user is left to the owner.
                        if(tag == 0){
                            Map params = new HashMap();
                            params.put("type",1);
                            params.put("data",folkParams);
                            params.put("position",position);

                            callback.call(params);
                        }

                    }
                }).show();
            }
        });

        return convertView;
    }

    // 数据发生变化，修改原始数据
    public void updateData(AllFolkParams folkParams,List users,boolean b){
        // Replaces the data source and records the staged list and flag, then refreshes. With b
        // true the new list waits for the next exit from delete mode.
        this.folkParams = folkParams;
        pendingUsers = users;
        pendingDelete = b;
        notifyDataSetChanged();
    }

    /**
     * Caches the avatar, name and delete-badge views of one cell.
     */
    private class FolkViewHolder{


        private CircleImageView headView;
        private TextView nameView;
        private ImageView delView;


        public FolkViewHolder(View view) {
            headView = (CircleImageView) view.findViewById(ResourceIds.item_head);
            nameView = (TextView) view.findViewById(ResourceIds.item_name);
            delView = (ImageView) view.findViewById(ResourceIds.item_del);

        }


        public CircleImageView getHeadView() {
            return headView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getDelView() {
            return delView;
        }
    }

    /**
     * Every mode change triggers a full rebind, because badge visibility is decided in getView.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }
}
