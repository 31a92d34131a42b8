/*
 * Shows a household's member list in a grid and runs the add and delete flows for it. When the
 * params type is 1, the last two entries act as action tiles: an add tile that opens
 * AddFolkActivity and a delete tile that toggles delete mode. Other types show every entry as a
 * member. In delete mode a member row's delete icon opens a confirmation that hands the params and
 * position to the callback, and the search bar above the grid is resized to its measured height. A
 * pending list given to updateData is applied only when delete mode is switched off.
 */
package app.adapter2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ResultCallback;
import app.callback.ValueCallback2;
import app.dialog.ConfirmDialog;
import app.res.DrawableIds;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.talletor.fzjy.app.activity.AddFolkActivity;
import com.talletor.fzjy.app.activity.MyTenementActivity;
import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean;
import com.talletor.util.MeasureUtils;
import com.talletor.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小区住户adapter
 */
public class FolkListAdapter extends BaseAdapter {

    private MyTenementActivity activity;
    private AllFolkResponseBean.AllFolkParams params = null;
    private ValueCallback2 callback;
    private boolean deleteMode;
    /**
     * When true, savedUsers replaces the shown users the next time the delete tile ends delete
     * mode.
     */
    private boolean pendingSave;
    private int searchOffset; //搜索栏测得的高度
    private View parentView;
    private List savedUsers;
    /**
     * Measures the search bar once in the constructor and later sets its height to that value or
     * to 0.
     */
    MeasureUtils searchHelper = new MeasureUtils();

    /**
     * parentView must contain the search bar, because its height is measured before the
     * constructor returns.
     */
    public FolkListAdapter(MyTenementActivity activity, AllFolkResponseBean.AllFolkParams params, ValueCallback2 callback, View parentView){
        this.activity = activity;
        this.params = params;
        this.callback = callback;
        this.parentView = parentView;
        initSearchOffset();
    }

    private void initSearchOffset(){
        //测量搜索栏高度
        searchOffset = searchHelper.measureHeight(parentView.findViewById(ResourceIds.item_search));
    }

    @Override
    public int getCount() {
        // A null params gives an empty grid.
        if(params != null && params.getUsers().size() > 0){
            return params.getUsers().size();
        }
        return 0;
    }

    @Override
    public AllFolkResponseBean.AllFolkParams.AllFolkUsers getItem(int i) {
        return (AllFolkResponseBean.AllFolkParams.AllFolkUsers)params.getUsers().get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        FolkViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(activity).inflate(LayoutRes.grid_item_folklist,null);
            holder = new FolkViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (FolkViewHolder) convertView.getTag();
        }

        // Every row first gets the icon for the current mode. The type 1 tile branches below run
        // after this and set it back to GONE, so action tiles do not show it.
        if(deleteMode){
            //编辑(删除)状态
            FolkViewHolder.getDelete(holder).setVisibility(View.VISIBLE);
        }else{
            FolkViewHolder.getDelete(holder).setVisibility(View.GONE);
        }

        if(params.getType() == 1){
            // With two or fewer entries, position 0 becomes the add tile and every later position
            // the delete tile.
            if(params.getUsers().size() <= 2){
                if(position == 0){
                    FolkViewHolder.getHead(holder).setImageResource(MipmapIds.app_tenement_addfolk);
                    FolkViewHolder.getDelete(holder).setVisibility(View.GONE);
                    FolkViewHolder.getName(holder).setText("");
                }else{
                    FolkViewHolder.getHead(holder).setImageResource(MipmapIds.app_tenement_delfolk);
                    FolkViewHolder.getDelete(holder).setVisibility(View.GONE);
                    FolkViewHolder.getName(holder).setText("");
                }
            }else{
                // With five entries, position 4 is the delete tile, 3 is the add tile and 0 to 2
                // are members. Tile names are cleared because a recycled row may have shown a
                // member name.
                if(position == params.getUsers().size() - 1){
                    FolkViewHolder.getHead(holder).setImageResource(MipmapIds.app_tenement_delfolk);
                    FolkViewHolder.getDelete(holder).setVisibility(View.GONE);
                    FolkViewHolder.getName(holder).setText("");
                }else if(position == params.getUsers().size() - 2){
                    FolkViewHolder.getHead(holder).setImageResource(MipmapIds.app_tenement_addfolk);
                    FolkViewHolder.getDelete(holder).setVisibility(View.GONE);
                    FolkViewHolder.getName(holder).setText("");
                }else{
                    // The image is loaded only when the entry has a username, while the nickname
                    // is set either way.
                    if(params.getUsers().get(position).getUsername() != null){
                        Glide.with(activity).load(params.getUsers().get(position).getUrl()).placeholder(DrawableIds.message_a1_bg).into(FolkViewHolder.getHead(holder));
                    }
                    FolkViewHolder.getName(holder).setText(params.getUsers().get(position).getNickname());
                }

            }
        }else{
            if(params.getUsers().get(position).getUsername() != null){
                Glide.with(activity).load(params.getUsers().get(position).getUrl()).placeholder(DrawableIds.message_a1_bg).into(FolkViewHolder.getHead(holder));
            }
            FolkViewHolder.getName(holder).setText(params.getUsers().get(position).getNickname());
        }
        // Set again on each bind so the listener captures this row's position. Only type 1 reacts,
        // and only on the last two positions.
        FolkViewHolder.getHead(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(params.getType() == 1){
                    if(position == params.getUsers().size() - 1){
                        System.out.println("删除");
                        if(!deleteMode){
                            // Entering delete mode fixes the search bar at its measured height,
                            // and leaving sets it to 0.
                            searchHelper.setFixedHeight(parentView.findViewById(ResourceIds.item_search),searchOffset);
                            setDeleteMode(true);
                        }else{
                            searchHelper.setFixedHeight(parentView.findViewById(ResourceIds.item_search),0);
                            setDeleteMode(false);
                            // The flag is cleared before updateData, so the saved list is applied
                            // once and pendingSave stays false afterwards.
                            if(pendingSave){
                                pendingSave = false;
                                params.setUsers(savedUsers);
                                updateData(params, savedUsers, pendingSave);
                            }
                        }
                    }else if(position == params.getUsers().size() - 2){
                        System.out.println("添加");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", params);
                        Intent intent = new Intent(activity, AddFolkActivity.class);
                        intent.putExtras(bundle);
                        // The params travel as the serializable extra "data" with request code 1,
                        // and the result is delivered to the activity, not to this adapter.
                        activity.startActivityForResult(intent, 1);
                    }
                }
            }
        });

        FolkViewHolder.getDelete(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label falls back from nickname to username to an empty string, so the prompt
                // always has text.
                String nickname = params.getUsers().get(position).getNickname();
                if(nickname == null || nickname.equals("")){
                    nickname = params.getUsers().get(position).getUsername() == null ? "":params.getUsers().get(position).getUsername();
                }
                ConfirmDialog dialog = new ConfirmDialog(activity, MipmapIds.emptydialog_bg,
                        "是否删除“"+nickname+"”", Gravity.CENTER, new ResultCallback() {
                    @Override
                    public void onCall(int status, Object o) {
                        // Only status 0 sends the map, which holds type 1, the whole params and
                        // the position. The adapter does not change its own list on this path.
                        if (status == 0) {
                            Map map = new HashMap();
                            map.put("type", 1);
                            map.put("data", params);
                            map.put("position", position);
                            callback.call(map);
                        }
                    }
                });
                dialog.show();
            }
        });
        return convertView;
    }

    /**
     * Replaces params at once and refreshes, while savedUsers and pendingSave are only stored for
     * the delete tile's toggle to use later.
     */
    public void updateData(AllFolkResponseBean.AllFolkParams params, List savedUsers, boolean pendingSave){
        this.params = params;
        this.savedUsers = savedUsers;
        this.pendingSave = pendingSave;
        notifyDataSetChanged();
    }

    /**
     * Refreshes so every visible row re-evaluates its delete icon.
     */
    public void setDeleteMode(boolean deleteMode){
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }

    /**
     * Caches the avatar, name and delete views for one inflated grid cell.
     */
    private static class FolkViewHolder{
        private CircleImageView head;
        private TextView name;
        private ImageView delete;
        public FolkViewHolder(View view){
            this.head = (CircleImageView)view.findViewById(ResourceIds.item_head);
            this.name = (TextView)view.findViewById(ResourceIds.item_name);
            this.delete = (ImageView)view.findViewById(ResourceIds.item_del);
        }

        static ImageView getDelete(FolkViewHolder holder) {
            return holder.delete;
        }

        static CircleImageView getHead(FolkViewHolder holder) {
            return holder.head;
        }

        static TextView getName(FolkViewHolder holder) {
            return holder.name;
        }
    }
}
