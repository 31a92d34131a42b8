/*
 * Lists the user's communities in a ListView adapter; each row shows the community name, the
 * user's role, a member count and a grid of members driven by a new FolkListAdapter. A search box
 * on each row filters that row's members by phone or nickname. filterUsers saves the full list in
 * userCache by position and marks the row in checkedMap, and getView reads both maps when the row
 * is redrawn. The cancel action and the member grid report through the ValueCallback2 listener,
 * and adjustGridHeight sizes each grid to its number of rows.
 */
package app.adapter4;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import app.callback.ValueCallback2;
import app.passcard.ViewFinder;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean.AllFolkParams;
import com.talletor.util.AppUtils;
import com.talletor.util.MeasureUtils;
import com.talletor.widget.GridMeasureUtil;
import com.talletor.widget.NoScrollGridView;
import com.norrabex.MineSecondHouseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenementMemberAdapter extends BaseAdapter {

    private MineSecondHouseActivity activity = null;

    MeasureUtils helper = new MeasureUtils();
    /**
     * Keyed by row position; holds a row's member list as it was before a search narrowed it, so
     * later searches and redraws can start from that list.
     */
    private Map userCache = new HashMap();
    private Map checkedMap = new HashMap();//成员列表过滤后恢复的标志
    /**
     * Null until setData is called; getCount treats null or empty as zero rows.
     */
    private List members = null;
    private ValueCallback2 listener = null;

    public TenementMemberAdapter(MineSecondHouseActivity activity, ValueCallback2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public AllFolkParams getItem(int position) {
        // Throws when members is null, but ListView asks only for positions below getCount, which
        // is 0 in that case.
        return (AllFolkParams) members.get(position);
    }

    public void setData(List data){
        // Resets every key of checkedMap to false. userCache is left as it is, so cached
        // lists stay tied to the positions of the previous data.
        for (Object key : checkedMap.keySet()) {
            checkedMap.put(key,false);
        }
        this.members = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.members != null && this.members.size() > 0) {
            return members.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        TenementViewHolder holder = null;
        if (convertView == null) {
            view = LayoutInflater.from(activity).inflate(LayoutRes.item_list_mytenement, null);
            holder = new TenementViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TenementViewHolder) view.getTag();
        }
        // Runs on every bind, for new and recycled rows alike, and passes 0 as the fixed height of
        // the item_search view.
        helper.setFixedHeight(view.findViewById(ResourceIds.item_search), 0);

        AllFolkParams item = getItem(position);
        if (item != null) {
            holder.nameView.setText(item.getXqname() + " " + item.getGroupid());
            // Types 1, 3 and 5 get a role label and an empty cancel text; every other type is
            // shown as a member with the cancel text.
            if (item.getType() == 1 || item.getType() == 3 || item.getType() == 5) {
                if (item.getType() == 1) {
                    holder.typeView.setText("业主");
                } else if (item.getType() == 3) {
                    holder.typeView.setText("管理员");
                } else if (item.getType() == 5) {
                    holder.typeView.setText("租户");
                }
                holder.cancelView.setText("");
                // The count leaves out two entries: 5 users show 3 members, and 2 or fewer show 0.
                if (item.getUsers() != null && item.getUsers().size() > 2) {
                    holder.numberView.setText("成员(" + (item.getUsers().size() - 2) + "人)");
                } else {
                    holder.numberView.setText("成员(0人)");
                }
            } else {
                holder.typeView.setText("成员");
                holder.cancelView.setText("注销");
                // Here the whole list counts once it has at least two entries: 4 users show 4,
                // while a single user shows 0.
                if (item.getUsers() != null && item.getUsers().size() > 1) {
                    holder.numberView.setText("成员(" + item.getUsers().size() + "人)");
                } else {
                    holder.numberView.setText("成员(0人)");
                }
            }
            // A cache entry exists only after a search on this position. If checkedMap is true,
            // the cached list is put back into the row; otherwise the cache is refreshed from the
            // row's current list.
            if (userCache.get(position) != null) {
                if (Boolean.TRUE.equals(checkedMap.get(position))) {
                    ((AllFolkParams) members.get(position)).setUsers((List) userCache.get(position));
                } else {
                    userCache.put(position, ((AllFolkParams) members.get(position)).getUsers());
                }
            }


            //成员家人GridView
            final FolkListAdapter folkAdapter = new FolkListAdapter(activity, (AllFolkParams) members.get(position), listener, view);
            // A new FolkListAdapter is built on every bind, over the row's AllFolkParams, the
            // listener and the row view.
            holder.gridView.setAdapter(folkAdapter);
            holder.gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // A finger going down on the grid turns off this row adapter's delete mode;
                    // returning false lets the grid handle the touch as usual.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (folkAdapter != null) {
                            folkAdapter.setShowDelete(false);
                        }
                    }
                    return false;
                }
            });
            // This must run after setAdapter, because adjustGridHeight returns early when the grid
            // has no adapter.
            adjustGridHeight(holder.gridView);

            //注销
            holder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback receives type 2 for cancel, together with the row position.
                    Map map = new HashMap();
                    map.put("type", 2);
                    map.put("position", position);
                    listener.call(map);
                }
            });

            // Captured as a final local so the click listener reads the box's text at tap time.
            final EditText text = holder.searchEdit;
            holder.searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input shows a toast asking for a nickname or phone number instead of
                    // filtering.
                    if (text.getText() != null && !(text.getText().toString().equals(""))) {
                        filterUsers(text.getText().toString(), position, folkAdapter, (AllFolkParams) members.get(position));
                    } else {
                        AppUtils.showToast(activity, "请输入成员昵称或者手机号码");
                    }
                }
            });

        }

        return view;
    }

    /**
     * 过滤数据源
     *
     * @param text     输入的字符串
     * @param appointP 指定的哪个adapter
     * @param ada      目标adapter对象
     * @param posPar   目标adapter的数据源
     */

    private void filterUsers(String text, int appointP, FolkListAdapter ada, AllFolkParams posPar) {


        // The first search on a row saves its list; later searches first put the saved list back,
        // so each search runs over the saved list and not over the previous result. getView passes
        // members.get(appointP) as posPar, so this restore also changes posPar.
        if (userCache.get(appointP) == null) {
            userCache.put(appointP, ((AllFolkParams) members.get(appointP)).getUsers());
        } else {
            ((AllFolkParams) members.get(appointP)).setUsers((List) userCache.get(appointP));
        }


        List users = new ArrayList();
        for (int i = 0; i < posPar.getUsers().size(); i++) {
            AllFolkParams.AllFolkUsers user = (AllFolkParams.AllFolkUsers) posPar.getUsers().get(i);
            // A case-sensitive substring match on phone or nickname.
            if (user.getPhone().contains(text) || user.getNickname().contains(text)) {
                users.add(posPar.getUsers().get(i));
            }
        }
        // Only a type 1 row with at least one match gets the filtered list. Any other type, or no
        // match, shows the not-found toast and keeps the list as restored above.
        if (posPar.getType() == 1 && users.size() > 0) {

            // The last two entries of the full list are appended after the matches: with 6 users
            // and 2 matches, the row ends up with 4 entries.
            users.add(posPar.getUsers().get(posPar.getUsers().size() - 2));
            users.add(posPar.getUsers().get(posPar.getUsers().size() - 1));
            posPar.setUsers(users);
            // Marks the row so that getView restores it from the cache when it is redrawn.
            checkedMap.put(appointP, true);

            // Hands the row adapter the filtered row, the cached list and the flag.
            ada.updateData(posPar, (List) userCache.get(appointP), (Boolean) checkedMap.get(appointP));
        } else {
            AppUtils.showToast(activity, "查询不到该成员");
        }


    }

    /**
     * Holds the row's views; it is stored as the row view's tag, so recycled rows skip the
     * lookups.
     */
    private class TenementViewHolder {

        private TextView nameView;  //小区名称
        private TextView cancelView;  //注销
        private TextView typeView;   //身份
        private TextView numberView;  //成员人数
        private EditText searchEdit;   //搜索内容
        private TextView searchView;  //搜索
        private NoScrollGridView gridView;  //展示成员九宫格


        public TenementViewHolder(View view) {
            nameView = (TextView) ViewFinder.findCachedView(view, ResourceIds.item_xqname);
            cancelView = (TextView) ViewFinder.findCachedView(view, ResourceIds.item_cancel);
            typeView = (TextView) ViewFinder.findCachedView(view, ResourceIds.item_usertype);
            numberView = (TextView) ViewFinder.findCachedView(view, ResourceIds.item_number);
            searchEdit = (EditText) ViewFinder.findCachedView(view, ResourceIds.item_search_ev);
            searchView = (TextView) ViewFinder.findCachedView(view, ResourceIds.item_search_tv);
            gridView = (NoScrollGridView) ViewFinder.findCachedView(view, ResourceIds.item_gridview);
        }


    }

    /**
     * 手动计算gridview高度
     */
    public void adjustGridHeight(NoScrollGridView gridView) {
        Adapter listAdapter = gridView.getAdapter();
        if (listAdapter == null)
            return;
        // 单个条目的高度
        int totalHeight = GridMeasureUtil.measureItemHeight(listAdapter, gridView);
        // Fixed at five columns per row.
        int columnWidth = 5;// 每行GridView的列数

        // 总的行数
        int i = listAdapter.getCount() % columnWidth;
        int lines;
        if (i != 0) {
            lines = (int) (listAdapter.getCount() / columnWidth) + 1;
        } else {
            lines = (int) (listAdapter.getCount() / columnWidth);
        }
        // Every row gets the height measured for a single item.
        totalHeight = totalHeight * lines;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        // The cast requires the grid's layout params to be MarginLayoutParams, and setMargins
        // takes pixels.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(10, 10, 10, 10);
        gridView.setLayoutParams(params);
    }
}
