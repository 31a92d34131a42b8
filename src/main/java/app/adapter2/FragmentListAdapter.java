/*
 * Pages a caller-supplied list of fragments through FragmentStatePagerAdapter and forces pages to
 * be rebuilt after each data change. notifyDataSetChanged sets a countdown to the current page
 * count before delegating, and getItemPosition uses up that countdown by answering POSITION_NONE.
 */
package app.adapter2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class FragmentListAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;

    private int currentCount = 0;

    public FragmentListAdapter(FragmentManager fm,
            ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // 数据刷新后的若干次查询返回 POSITION_NONE，强制重建页面
    @Override
    public int getItemPosition(Object object) {
        if (currentCount > 0) {
            currentCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before the super call so that position queries made during the refresh already see
        // it; with 3 fragments the next 3 queries return POSITION_NONE and later ones use the
        // default.
        currentCount = getCount();
        super.notifyDataSetChanged();
    }
}
