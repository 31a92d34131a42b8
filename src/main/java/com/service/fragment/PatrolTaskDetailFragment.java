/*
 * Shows one patrol or cleaning task as a detail page with a picker over the bean's dots, where a
 * dot is one entry of the bean's dot list. onCreateView inflates the layout and calls initViews,
 * which sets up the views and both adapters before bindDotItems fills them from the first dot.
 * Picking another dot in the popup writes the typed remark back onto the dot being left, then
 * reloads the picture, abnormal flag, remark and name from the chosen dot. selectedIndex and
 * pictureList are shared by the first bind and the popup listener, so together they track the dot
 * on screen.
 */
package com.service.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.admin.bean.PatrolAndCleanBean;
import com.service.adapter.PatrolAndCleanAdapter;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.widget.VillagePopupWindow;
import com.norrabex.SecondActivity;

import cz.msebera.android.httpclient.util.TextUtils;

import app.adapter.ImageGridAdapter;

import app.res.ResourceIds;
import app.res.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gets its data only through the constructor; nothing here saves or restores the bean.
 */
public class PatrolTaskDetailFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;
    private TextView applyRepairView;
    private TextView submitView;
    private RecyclerView taskItemRecycler;
    private ImageGridAdapter picturesAdapter;
    private RecyclerView pictureRecycler;
    private TextView serviceTypeView;
    private EditText remarkEditText;
    PatrolAndCleanAdapter taskAdapter;
    private VillagePopupWindow dotPopup;
    private List dotItems = new ArrayList();
    private List pictureList = new ArrayList();
    /**
     * Index into the bean's dot list of the dot on screen. Each bind resets it to 0, and a popup
     * click sets it to the clicked position, which equals the dot index because the popup rows are
     * built from the same list in the same order.
     */
    private Integer selectedIndex = 0;
    private PatrolAndCleanBean patrolBean;
    private String taskType;
    private CheckBox abnormalCheckBox;

    public PatrolTaskDetailFragment(PatrolAndCleanBean patrolBean, String taskType) {
        this.patrolBean = patrolBean;
        this.taskType = taskType;
    }

    /**
     * Does nothing when the bean has no dots, so dotPopup stays null and a click on the
     * service-type label is ignored. Otherwise it shows the first dot and builds the popup from
     * one map per dot, holding its name under "name"; for example, dots A and B give two rows, A
     * and B.
     */
    private void bindDotItems() {
        List<PatrolAndCleanBean.DotAppVO> dots = patrolBean.getDotName();
        if (dots != null && dots.size() > 0) {
            List dotItems = new ArrayList();

            for (int i = 0; i < dots.size(); i++) {
                Map map = new HashMap();
                map.put("name", dots.get(i).getName());
                dotItems.add(map);
            }

            selectedIndex = 0;
            serviceTypeView.setText(dots.get(0).getName());
            taskAdapter.setItems(dots);
            // initViews replaced pictureList with an empty list just before this call, so the list
            // holds at most the first dot's single picture.
            if (dots.get(0).getPicture() != null) {
                pictureList.add(dots.get(0).getPicture());
            }
            picturesAdapter.setImages(pictureList);
            // An abnormal value of 1 checks the box; null or any other value clears it.
            if (dots.get(0).getAbnormal() != null && dots.get(0).getAbnormal() == 1) {
                abnormalCheckBox.setChecked(true);
            } else {
                abnormalCheckBox.setChecked(false);
            }
            remarkEditText.setText(dots.get(0).getDesc());
            dotPopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // keep the remark typed for the previously selected dot
                    if (!TextUtils.isEmpty(remarkEditText.getText())) {
                        // An empty remark box leaves the old desc as it was, so clearing the text
                        // does not erase a saved remark.
                        dots.get(selectedIndex).setDesc(remarkEditText.getText().toString());
                    }
                    selectedIndex = position;
                    // Cleared before refilling so the grid shows only the new dot's picture and
                    // not the previous one as well.
                    pictureList.clear();
                    if (dots.get(selectedIndex).getPicture() != null) {
                        pictureList.add(dots.get(selectedIndex).getPicture());
                    }
                    picturesAdapter.setImages(pictureList);
                    if (dots.get(selectedIndex).getAbnormal() != null && dots.get(selectedIndex).getAbnormal() == 1) {
                        abnormalCheckBox.setChecked(true);
                    } else {
                        abnormalCheckBox.setChecked(false);
                    }
                    remarkEditText.setText(dots.get(selectedIndex).getDesc());
                    serviceTypeView.setText(dots.get(selectedIndex).getName());
                    // Closes the popup after a pick; the checks skip the dismiss when the popup is
                    // missing or not open.
                    if (dotPopup != null && dotPopup.isShowing()) {
                        dotPopup.dismiss();
                    }

                }
            }, dotItems, false);
        }
    }

    /**
     * Must run after rootView is inflated. bindDotItems uses the views and adapters created above
     * it, so it is called only after they exist.
     */
    private void initViews() {
        remarkEditText = (EditText) rootView.findViewById(ResourceIds.ed_remark);
        abnormalCheckBox = (CheckBox) rootView.findViewById(ResourceIds.cb_check);

        submitView = (TextView) rootView.findViewById(ResourceIds.btn_submit);
        applyRepairView = (TextView) rootView.findViewById(ResourceIds.btn_apply_repair);
        serviceTypeView = (TextView) rootView.findViewById(ResourceIds.tv_service_type);
        serviceTypeView.setOnClickListener(this);
        applyRepairView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        taskItemRecycler = (RecyclerView) rootView.findViewById(ResourceIds.rv_task_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        taskItemRecycler.setLayoutManager(layoutManager);
        taskAdapter = new PatrolAndCleanAdapter(getActivity(), null, new PatrolAndCleanAdapter.OnPatrolItemClickListener() {

            @Override
            public void onClickListener(PatrolAndCleanBean.DotAppVO item, Integer id) {

            }
        });
        taskItemRecycler.setAdapter(taskAdapter);

        pictureRecycler = (RecyclerView) rootView.findViewById(ResourceIds.grid_view);
        // Pictures are laid out four per row.
        pictureRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        pictureList = new ArrayList();
        picturesAdapter = new ImageGridAdapter(getActivity(), new ImageGridAdapter.ImageActionListener() {

            @Override
            public void delImg(int k) {

            }

            @Override
            public void addImg() {

            }
        });
        pictureRecycler.setAdapter(picturesAdapter);
        bindDotItems();

        abnormalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The service-type label opens the dot popup at the bottom centre of the layout view, but only
     * after bindDotItems has built it. The apply-repair button opens SecondActivity with the type
     * extra "BXBY".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.tv_service_type) {
            if (dotPopup != null) {
                dotPopup.showAtLocation((View) rootView.findViewById(ResourceIds.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        } else if (id == ResourceIds.btn_apply_repair) {
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("type", "BXBY");
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.service_task_p_c_detail_two, container, false);
        initViews();
        return rootView;
    }
}
