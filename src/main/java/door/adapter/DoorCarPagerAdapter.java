/*
 * Shows one ViewPager page per DoorCarResultBean, each a freshly inflated card listing card
 * number, room, the binding user and the using user, each behind a fixed label prefix. The adapter
 * also registers itself as the pager's page change listener and records the selected page index.
 * Replacing the list through setItems, together with getItemPosition returning POSITION_NONE,
 * makes the pager drop and re-instantiate its pages. Taps on a page's ly_up view go to the
 * ItemClickListener set by setListener, if one is set.
 */
package door.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralroria.bean.DoorCarResultBean;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.List;

/**
 * 车场显示adapter
 */

public class DoorCarPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

    private Context context;
    private List items;
    /**
     * Index of the page last reported by onPageSelected; it is 0 until the first page change.
     */
    private int position =0;

    private ItemClickListener listener;

    /**
     * adapter
     * @param context 上下文
     * @param pager viewpager
     * @param items 数据项
     */
    public DoorCarPagerAdapter(Context context, ViewPager pager, List items) {
        this.context=context;
        this.items=items;
        // Listeners already on the pager are removed first, so after construction this adapter is
        // the pager's only page change listener; any other listener must be added afterwards.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(this);
    }

    /**
     * 更新数据，并刷新页面
     * @param items 数据项
     */
    public void setItems(List items) {
        this.items=items;
        notifyDataSetChanged();
    }

    /**
     *set點擊監聽
     * @param listener 点击监听
     */
    public void setListener(ItemClickListener listener){
        this.listener=listener;
    }

    //item点击监听
    public interface ItemClickListener {
        void onItemClick(DoorCarResultBean item);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(( View)object);
    }


    @Override
    public int getCount() {
        // A null list yields zero pages.
        return items==null ?0:items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after notifyDataSetChanged so they show the current items.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated layout itself as the page key, so a page matches
        // its key by identity.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final DoorCarResultBean bean = (DoorCarResultBean) items.get(position);
        // 加载item布局
        View layout = LayoutInflater.from(context).inflate(LayoutRes.layout_door_bind_car, null);
        // 控件初始化
        final View upView = (TextView) layout.findViewById(ResourceIds.ly_up);
        TextView tv_car_num = (TextView) layout.findViewById(ResourceIds.tv_car_num);
        // Each page is inflated anew, so a null field just leaves the layout's default text; there
        // is no text from another item to clear.
        if(bean.getCardNum()!=null){
            tv_car_num.setText("卡号:"+bean.getCardNum());
        }
        TextView tv_room = (TextView) layout.findViewById(ResourceIds.tv_room);
        if(bean.getHouseName()!=null){
            tv_room.setText("房间:"+bean.getHouseName());
        }
        TextView tv_bind_name = (TextView) layout.findViewById(ResourceIds.tv_bind_name);
        if(bean.getBindUser()!=null){
            tv_bind_name.setText("绑卡人:"+bean.getBindUser());
        }
        TextView tv_use_name = (TextView) layout.findViewById(ResourceIds.tv_use_name);
        if(bean.getUseUser()!=null){
            tv_use_name.setText("使用人:"+bean.getUseUser());
        }
        //点击绑卡记录
        upView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // The bean captured when the page was built is passed, so a click reports the
                    // item this page shows.
                    listener.onItemClick(bean);
                }
            }
        });
        // The page must be attached here; destroyItem removes this same view when the pager
        // discards the page.
        container.addView(layout);
        return layout;
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {}

    @Override
    public void onPageSelected(int position) {
        // Called by the pager on selection; e.g. swiping to the third page stores 2.
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
