/*
 * Shows the operations of one device plan: a service-type label, a list of patrol examine items, a
 * four-column picture grid, an abnormal checkbox and a remark. onCreateView takes the plan from
 * the constructor or, after recreation, from the "devicePlan" argument, then inflates the layout
 * and calls initViews. initViews sets up both adapters first and only then calls fillDeviceData,
 * because filling writes into them. fillDeviceData shows the first operation and builds a popup of
 * operation names, and picking a name repeats the same filling for that operation. The
 * apply-repair button opens SecondActivity with a "type" extra.
 */
package com.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageGridAdapter;
import app.adapter.PatrolExamineAdapter;
import res.R;

import com.admin.bean.DevicePlanDetailsVO;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.widget.VillagePopupWindow;
import com.norrabex.SecondActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceOpeDetailFragment extends PsRepairBaseFragment implements View.OnClickListener {

  private View rootView;
  private TextView edRemark, btnSubmit, btnApplyRepair;
  private RecyclerView rvTaskItem, gridView;
  private TextView tvServiceType; // 服务类型
  private DevicePlanDetailsVO devicePlan;
  PatrolExamineAdapter taskAdapter;
  private List itemList = new ArrayList();
  private CheckBox abnormalCheck;
  private Integer defaultIndex = 0;
  /**
   * Set by the two-argument constructor; the argument bundle stores only the plan, so this keeps 0
   * when the fragment is recreated through the no-argument constructor.
   */
  private Integer position = defaultIndex;
  private VillagePopupWindow deviceListPopup;
  /**
   * The operation whose items, pictures, abnormal flag and remark are on screen; replaced on each
   * popup pick.
   */
  private DevicePlanDetailsVO.DeviceOpeVO selectedOpe; // 默认选中项
  /**
   * Holds one picture per examine item of selectedOpe, in the same order as the task list, so
   * picture i belongs to item i.
   */
  private List pictureList = new ArrayList();
  private ImageGridAdapter imageAdapter;



  /**
   * Used by the fragment manager when it recreates this fragment; the plan comes back from the
   * arguments.
   */
  public DeviceOpeDetailFragment() {
  }

  /**
   * devicePlan must be non-null before the view is created, because fillDeviceData reads it during
   * onCreateView. It is also kept in the arguments for recreation.
   */
  public DeviceOpeDetailFragment(DevicePlanDetailsVO devicePlan, int position) {
    this.devicePlan = devicePlan;
    this.position = position;
    Bundle args = new Bundle();
    args.putSerializable("devicePlan", devicePlan);
    setArguments(args);
  }


  /**
   * 填充数据
   */
  private void fillDeviceData() {
    List<DevicePlanDetailsVO.DeviceOpeVO> opeList = devicePlan.getDeviceOpeVOS();
    //初始化POPUPWINDOW
    if (opeList != null && opeList.size() > 0) {
      // Popup rows are built in opeList order, so the row index chosen later is the same index
      // into opeList; each row carries only the "name" key.
      List<Map<String, Object>> list = new ArrayList<>();
      for (int i = 0; i < opeList.size(); i++) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", opeList.get(i).getName());
        list.add(map);
      }
      selectedOpe = opeList.get(0);
      tvServiceType.setText(selectedOpe.getName());
      taskAdapter.setItems(selectedOpe.getPatrolExamineVOS());

      // The list is empty here because initViews has just created it. Example: an operation with
      // three examine items adds three pictures.
      for (DevicePlanDetailsVO.DeviceOpeVO.PatrolExamineVO examineVo : selectedOpe.getPatrolExamineVOS()) {
        pictureList.add(examineVo.getPicture());
      }
      imageAdapter.setImages(pictureList);
      // An abnormal value of 1 checks the box; null or any other value clears it, so no earlier
      // state carries over.
      if (selectedOpe.getAbnormal()!= null && selectedOpe.getAbnormal()==1) {
        abnormalCheck.setChecked(true);
      }else{
        abnormalCheck.setChecked(false);
      }
      edRemark.setText(selectedOpe.getDesc());
      deviceListPopup = new VillagePopupWindow(getActivity(), new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // position here is the popup row index, not the field of the same name.
          selectedOpe = opeList.get(position);
          tvServiceType.setText(selectedOpe.getName());
          taskAdapter.setItems(selectedOpe.getPatrolExamineVOS());
          // Cleared before refilling so the previous operation's pictures are not kept alongside
          // the new ones.
          pictureList.clear();

          for (DevicePlanDetailsVO.DeviceOpeVO.PatrolExamineVO examineVo : selectedOpe.getPatrolExamineVOS()) {
            pictureList.add(examineVo.getPicture());
          }

          imageAdapter.setImages(pictureList);
          if (selectedOpe.getAbnormal() != null && selectedOpe.getAbnormal()==1) {
            abnormalCheck.setChecked(true);
          }else{
            abnormalCheck.setChecked(false);
          }
          edRemark.setText(selectedOpe.getDesc());

          // Closes the popup once the chosen operation is on screen.
          if (deviceListPopup != null && deviceListPopup.isShowing()) {
            deviceListPopup.dismiss();
          }
        }
      }, list, false);
    }

  }

  private void initViews() {
    edRemark = rootView.findViewById(R.id.ed_remark);
    abnormalCheck = rootView.findViewById(R.id.cb_check);

    btnSubmit = rootView.findViewById(R.id.btn_submit);
    btnApplyRepair = rootView.findViewById(R.id.btn_apply_repair);
    tvServiceType = rootView.findViewById(R.id.tv_service_type);


    tvServiceType.setOnClickListener(this);
    btnApplyRepair.setOnClickListener(this);
    btnSubmit.setOnClickListener(this);

    rvTaskItem = rootView.findViewById(R.id.rv_task_item);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    // 设置 RecyclerView 的布局管理器
    rvTaskItem.setLayoutManager(layoutManager);
    // Starts with no items; fillDeviceData supplies them for the selected operation.
    taskAdapter =
        new PatrolExamineAdapter(getActivity(), null, new PatrolExamineAdapter.OnExamineClickListener() {
          @Override
          public void onClickListener(DevicePlanDetailsVO.DeviceOpeVO.PatrolExamineVO examineVo,
                                      Integer index) {
          }
        });
    rvTaskItem.setAdapter(taskAdapter);



    gridView = rootView.findViewById(R.id.grid_view);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
    // 设置 GridView 的布局方式
    gridView.setLayoutManager(gridLayoutManager);
     // Replaces the field's initial list so fillDeviceData starts from an empty one, also each
     // time the view is created again.
     pictureList = new ArrayList<>();
     imageAdapter = new ImageGridAdapter(getActivity(),new ImageGridAdapter.ImageActionListener() {
       @Override
       public void addImg() {

       }

       @Override
       public void delImg(int pos) {

       }
    });
    gridView.setAdapter(imageAdapter);

    // Must run after the views and both adapters above exist, because it writes into all of them.
    fillDeviceData();
    abnormalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      }
    });



  }


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_service_type) {
      if (deviceListPopup != null){
        // Shown at the bottom centre of the view with id layout, which happens only when
        // fillDeviceData found at least one operation.
        deviceListPopup.showAtLocation((View) rootView.findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      }
    }  else if (v.getId() == R.id.btn_apply_repair){
      Intent intent = new Intent(getActivity(), SecondActivity.class);
      intent.putExtra("type", "BXBY");
      startActivity(intent);
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The plan given to the constructor wins; the stored argument is read only when the fragment
    // came back through the no-argument constructor.
    if (devicePlan == null && getArguments() != null) {
      devicePlan = (DevicePlanDetailsVO) getArguments().getSerializable("devicePlan");
    }
    rootView = inflater.inflate(R.layout.admin_task_operation_detail_two, container, false);
    initViews();
    return rootView;
  }



}
