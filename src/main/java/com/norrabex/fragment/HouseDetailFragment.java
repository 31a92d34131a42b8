/*
 * Shows the name of the currently selected house and the logged-in user's name. When the view is
 * created, the house index comes from the hosting MineSecondHouseActivity and is looked up in the
 * shared FirstPage.houseNames array. The activity can later call setHouseIndex to switch houses,
 * which updates the labels only once they have been bound.
 */
package com.norrabex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talletor.fzjy.app.comunication.bean.AllFolkResponseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.taldania.FirstPage;
import com.norrabex.MineSecondHouseActivity;

import res.R;

/*
 * 房产信息的Fragment
 */
public class HouseDetailFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View view;

    private AllFolkResponseBean.AllFolkParams folkPraams = null;
    private String folkname = null;
    private int position = 0;

    private TextView tv_house_name;
    private TextView tv_username;
    private TextView tv_phone;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.v_fragment_second_mine_house_detail, container, false);

        initViews();

        return view;
    }

    /**
     * Must run after onCreateView has inflated the layout, because it binds the widgets from that
     * view. The host must be a MineSecondHouseActivity or the cast throws, and its selected index
     * must be a valid position in FirstPage.houseNames. That index overwrites any value an earlier
     * setHouseIndex call stored in position.
     */
    private void initViews() {
        tv_house_name = (TextView)view.findViewById(R.id.tv_house_name);
        tv_username = (TextView)view.findViewById(R.id.tv_username);
        tv_phone = (TextView)view.findViewById(R.id.tv_phone);

        MineSecondHouseActivity main = (MineSecondHouseActivity) getActivity();
        int index = main.getSelectedHouseIndex();
        position = index;
        tv_house_name.setText(FirstPage.houseNames[index]);
        tv_username.setText(FirstPage.loginBean.getUsername());
    }

    /**
     * Can be called before onCreateView; the labels are still null then, so only position is
     * recorded and the widgets are filled later by initViews.
     */
    public void setHouseIndex(Integer index) {
        position = index;
        if (tv_house_name != null) {
            tv_house_name.setText(FirstPage.houseNames[index]);
        }

        if (tv_username != null) {
            tv_username.setText(FirstPage.loginBean.getUsername());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {

    }
}
