/*
 * Lets the user enter a service phone, a "person" amount and a "materials" amount for one repair
 * order, shows the two amounts' sum as either is typed, and passes all three with the order to
 * ContractActivity. The order comes from the one-argument constructor or, after recreation, from
 * the "repairVO" argument; onCreateView restores it before initViews, which reads it at once. The
 * back control finishes the host activity. The screen also closes when an ItemIndex event with
 * index 0 arrives on RxBus.
 */
package com.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.admin.ContractActivity;
import com.admin.bean.PmRepairVO;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;

import app.event.ItemIndex;
import app.event.RxBus;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.schedulers.RxSchedulers;

import threading.IoScheduler;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.disposables.Disposable;

import java.math.BigDecimal;

public class CreateContractFragment extends PsRepairBaseFragment implements View.OnClickListener{

    private View rootView;
    private TextView contentView;
    private EditText phoneEdit;
    private TextView totalView;
    private EditText personEdit;
    private EditText materialsEdit;
    private TextView selectButton;

    /**
     * Order being priced; it is shown by nickname and forwarded unchanged to ContractActivity
     * under the "data" key.
     */
    private PmRepairVO repairVO;

    /**
     * Used by the fragment manager when it recreates this fragment; the order comes back from the
     * arguments.
     */
    public CreateContractFragment(){
    }

    /**
     * vo must be non-null, because initViews reads its nickname straight away. It is also kept in
     * the arguments for recreation.
     */
    public CreateContractFragment(PmRepairVO vo){
        repairVO=vo;
        Bundle args = new Bundle();
        args.putSerializable("repairVO", vo);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The field only lives as long as this instance; when the fragment manager recreates the
        // fragment through the no-argument constructor, the serialized copy in the arguments is
        // the only source of the order.
        if (repairVO == null && getArguments() != null) {
            repairVO = (PmRepairVO) getArguments().getSerializable("repairVO");
        }
        rootView = inflater.inflate(LayoutRes.admin_create_contract_fragment, container, false);
        // Must run after the inflate, because every lookup goes through rootView, and after the
        // restore above, because it dereferences repairVO.
        initViews();
        // Runs on each view creation, so every onCreateView adds one more bus subscription.
        subscribeContractEvent();
        return rootView;
    }

    private void initViews(){
        phoneEdit = rootView.findViewById(ResourceIds.ed_phone);
        materialsEdit = rootView.findViewById(ResourceIds.tv_materials);
        contentView = rootView.findViewById(ResourceIds.tv_content);
        selectButton = rootView.findViewById(ResourceIds.btn_select);
        totalView = rootView.findViewById(ResourceIds.tv_total);
        personEdit = rootView.findViewById(ResourceIds.tv_person);
        rootView.findViewById(ResourceIds.iv_his).setVisibility(View.GONE);
        selectButton.setOnClickListener(this);

        // Throws if repairVO is still null here, so one of the two constructor paths must have
        // supplied an order.
        contentView.setText(repairVO.getNickname());

        titleView = rootView.findViewById(ResourceIds.tv_title_name);
        titleView.setText("费用设置");
        // Finishes the whole host activity, not just this fragment.
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(v -> {
            getActivity().finish();
        });
        personEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers compute the same total, so editing either field refreshes it. If
                // one field is empty, the last total stays on screen. For example, "120.50" plus
                // "30" shows "150.50": BigDecimal keeps the larger scale and does no binary
                // rounding. A partial number such as "." or "-" also leaves the last total.
                if (personEdit.getText().toString()!=null&&!personEdit.getText().toString().equals("")
                        &&!materialsEdit.getText().toString().equals("")){
                    try {
                        BigDecimal personBig = new BigDecimal(personEdit.getText().toString());
                        BigDecimal materialsBig = new BigDecimal(materialsEdit.getText().toString());
                        totalView.setText(""+personBig.add(materialsBig));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
        materialsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the personEdit watcher, so the total updates whichever field is typed
                // last; the same rules for empty or partial input apply.
                if (materialsEdit.getText().toString()!=null&&!materialsEdit.getText().toString().equals("")
                        &&!personEdit.getText().toString().equals("")){
                    try {
                        BigDecimal personBig = new BigDecimal(personEdit.getText().toString());
                        BigDecimal materialsBig = new BigDecimal(materialsEdit.getText().toString());
                        totalView.setText(""+personBig.add(materialsBig));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
    }
    // Closes this screen when an index-0 event arrives on the bus
    public void subscribeContractEvent() {
        // Each ItemIndex event is delivered on IoScheduler's scheduler, and any index other than 0
        // is ignored. Errors reach the second consumer, which does nothing with them, so they
        // never reach the caller.
        Disposable disposable = RxBus.getInstance()
                .observe(ItemIndex.class)
                .subscribeOn(
                        RxSchedulers.getNewThread())
                .observeOn(
                        IoScheduler.getScheduler())
                .subscribe(new Consumer<ItemIndex>() {
                       @Override
                       public void accept(ItemIndex event) {
                           if (event.getIndex() == 0) {
                               getActivity().finish();
                           }
                       }
                   },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
        // The disposable is handed to RxBus together with the event class, and this fragment keeps
        // no reference of its own to it.
        RxBus.getInstance().subscribe(ItemIndex.class, disposable);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== ResourceIds.btn_select){
            // All three fields must be non-empty (TextUtils.isEmpty also counts null as empty);
            // otherwise the tap does nothing and shows no message. The amounts travel as the raw
            // text typed, not as the computed total.
            if(!TextUtils.isEmpty(personEdit.getText())&&!TextUtils.isEmpty(materialsEdit.getText())
            && !TextUtils.isEmpty(phoneEdit.getText())) {
                Intent intent = new Intent(getActivity(), ContractActivity.class);
                intent.putExtra("person", personEdit.getText().toString());
                intent.putExtra("materials", materialsEdit.getText().toString());
                intent.putExtra("servicePhone",phoneEdit.getText().toString());
                Bundle bundle = new Bundle();
                // The order goes in a separate Bundle merged into the intent, next to the three
                // string extras.
                bundle.putSerializable("data", repairVO);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }


}
