/*
 * Shows a menu screen with a five-column service grid and three tappable entries, each of which
 * opens SecondActivity in a different mode chosen by the "type" extra. Taps on the three entries
 * go through the one onClick, which dispatches on the view id. The shared title bar gets a fixed
 * title, its history icon is hidden, and its back control closes the host activity.
 */
package com.norrabex.fragment.wbfw;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter4.HomeServiceAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.norrabex.SecondActivity;
import com.norrabex.bean.RepairHisListBean;

public class ServiceMenuFragment  extends PsRepairBaseFragment implements View.OnClickListener{

    private View rootView;

    private RecyclerView menuRecycler;
    private TextView mainTopView, titleNameView;
    private LinearLayout orderLayout, commonLayout;
    private ImageView historyIcon;

    private void initViews(){

        menuRecycler = rootView.findViewById(ResourceIds.rv_item);
        // Five cells per row in the service grid.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        menuRecycler.setLayoutManager(manager);
        HomeServiceAdapter adapter = new HomeServiceAdapter(getActivity(), null, new HomeServiceAdapter.OnServiceClickListener() {
            @Override
            public void onClickListener(RepairHisListBean entity, Integer type) {

            }
        });
        menuRecycler.setAdapter(adapter);

        mainTopView = rootView.findViewById(ResourceIds.tv_main_top);
        orderLayout = rootView.findViewById(ResourceIds.ly_order);
        commonLayout = rootView.findViewById(ResourceIds.ly_common);

        mainTopView.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        commonLayout.setOnClickListener(this);

        titleNameView = rootView.findViewById(ResourceIds.tv_title_name);
        historyIcon = rootView.findViewById(ResourceIds.iv_his);
        // This screen offers no history entry; only the title text differs from the other wbfw
        // screens that use the same title bar ids.
        historyIcon.setVisibility(View.GONE);
        titleNameView.setText("\u7ef4\u4fdd\u670d\u52a1");

        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host activity rather than popping the fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each entry picks the SecondActivity screen by the "type" extra: BXBY3, BXBY1 or
        // BXBY2.
        if(id == ResourceIds.tv_main_top){
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("type","BXBY3");
            intent.putExtra("bean", 1); // the catalog's service type (Integer): 1 paid, as the main page's iv_item_5
            startActivity(intent);
        }else if(id == ResourceIds.ly_order){
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("type","BXBY1");
            startActivity(intent);
        }else if(id == ResourceIds.ly_common){
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("type","BXBY2");
            startActivity(intent);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must come after inflation, since every lookup goes through rootView.
        rootView = inflater.inflate(LayoutRes.v_fragment_second_wbfw_main, container, false);

        initViews();
        return rootView;
    }
}
