/*
 * Builds one card page per PayCardType for a ViewPager and also acts as that pager's page-change
 * listener. onPageSelected keeps currentPosition up to date. A click on any card's upper area
 * reports currentPosition, not the card's own index, to the optional CardClickListener. The card's
 * name picks the layout and which value fills tv_num.
 */
package ui.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.res.LayoutRes;
import app.res.ResourceIds;
import com.talletor.fzjy.app.entity.PayCardType;

import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private Context context;
    private List cards;

    /**
     * Stays 0 until the first onPageSelected call, so clicks before any page change report page 0.
     */
    private int currentPosition = 0;
    private CardClickListener listener;

    public CardPagerAdapter(Context context, ViewPager viewPager, List cards) {
        this.context = context;
        this.cards = cards;
        // All page-change listeners already on the pager are removed before this adapter adds
        // itself, so any other listener must be added afterwards.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(this);
    }

    public void setCards(List cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    public void setCardClickListener(CardClickListener listener) {
        this.listener = listener;
    }

    public interface CardClickListener {

        void onItemClick(int position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page's root view, so it is removed directly from the container.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt whenever the data set changes.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PayCardType card = (PayCardType) cards.get(position);
        // Names are tested in order for 车, 水 and 电 (car, water, electricity), so a name holding
        // several of them takes the first match.
        if (card.getName().contains("车")) {
            View rootView = LayoutInflater.from(context).inflate(LayoutRes.layout_card_car, null);
            LinearLayout upLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_up);
            TextView lpnView = (TextView) rootView.findViewById(ResourceIds.tv_num);
            if (card.getRemark() != null) {
                lpnView.setText(card.getRemark());
            }
            upLayout.setOnClickListener(this);
            container.addView(rootView);
            return rootView;
        } else if (card.getName().contains("水")) {
            View rootView = LayoutInflater.from(context).inflate(LayoutRes.layout_card_water, null);
            LinearLayout upLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_up);
            TextView lpnView = (TextView) rootView.findViewById(ResourceIds.tv_num);
            if (card.getRemark() != null) {
                // Water and electricity cards show the account balance, though the remark null
                // check still decides whether it is written.
                lpnView.setText(String.valueOf(card.getAccountBalance()));
            }
            upLayout.setOnClickListener(this);
            container.addView(rootView);
            return rootView;
        } else if (card.getName().contains("电")) {
            View rootView = LayoutInflater.from(context).inflate(LayoutRes.layout_card_ele, null);
            LinearLayout upLayout = (LinearLayout) rootView.findViewById(ResourceIds.ly_up);
            TextView lpnView = (TextView) rootView.findViewById(ResourceIds.tv_num);
            if (card.getRemark() != null) {
                lpnView.setText(String.valueOf(card.getAccountBalance()));
            }
            upLayout.setOnClickListener(this);
            container.addView(rootView);
            return rootView;
        }
        // A name with none of the three characters adds no view and returns null to the pager.
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returns the inflated root view as its key object.
        return view == object;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(currentPosition);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
