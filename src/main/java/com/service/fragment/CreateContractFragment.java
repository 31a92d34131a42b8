/*
 * Collects the labour and material costs and a service phone for a repair order, shows the sum of
 * the two costs, and passes all three with the order on to ServiceContractActivity. The order
 * arrives through the one-argument constructor or, after recreation, from saved state under
 * "repair". onCreateView restores it before initViews reads its name, so it must be non-null by
 * then. initViews binds the views, wires the back and select buttons and attaches two text
 * watchers that keep the total view in step with the cost fields. The select button is the only
 * way forward, and it does nothing while either cost field is empty.
 */
package com.service.fragment;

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

import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.service.ServiceContractActivity;
import com.service.bean.RepairVO;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.math.BigDecimal;

/**
 * 功能描述：创建合同--费用设置
 */
public class CreateContractFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;

    private TextView selectButton;
    private EditText materialsEdit;
    private EditText phoneEdit;
    private EditText personEdit;
    private TextView contentView;
    private TextView totalView;

    /**
     * The repair order this form is about; set by the constructor or restored from saved state,
     * and forwarded unchanged as the "data" extra.
     */
    private RepairVO repair;

    public CreateContractFragment(RepairVO repair) {
        super();
        this.repair = repair;
    }

    /**
     * Used by the fragment manager when it recreates this fragment; the order comes back from the
     * saved state.
     */
    public CreateContractFragment() {
        super();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the order under the same "repair" key that onCreateView reads back, so a fragment
        // rebuilt with the no-argument constructor gets it again.
        outState.putSerializable("repair", repair);
    }

    private void initViews() {
        phoneEdit = rootView.findViewById(ResourceIds.ed_phone);
        materialsEdit = rootView.findViewById(ResourceIds.tv_materials);
        contentView = rootView.findViewById(ResourceIds.tv_content);
        selectButton = rootView.findViewById(ResourceIds.btn_select);
        totalView=rootView.findViewById(ResourceIds.tv_total);
        personEdit = rootView.findViewById(ResourceIds.tv_person);
        selectButton.setOnClickListener(this);
        // Reads the order's name, so repair must already be set when initViews runs.
        contentView.setText(repair.getName());

        // titleView is not declared in this class, so it comes from the base fragment; the header
        // text is fixed for this screen.
        titleView=rootView.findViewById(ResourceIds.tv_title_name);
        titleView.setText("费用设置");
        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        // Both watchers compute the same total. It updates only when both fields are non-empty, so
        // clearing one field leaves the last total showing. Example: person "120.5" + materials
        // "30" = "150.5". BigDecimal keeps scale, so "100.00" + "5" shows "105.00". A partial number
        // such as "." or "-" also leaves the last total showing.
        personEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are read fresh rather than through s, so the check also sees the
                // other field's current text.
                if (personEdit.getText().toString() != null && !personEdit.getText().toString().equals("")
                        && !materialsEdit.getText().toString().equals("")) {
                    try {
                        BigDecimal personCost = new BigDecimal(personEdit.getText().toString());
                        BigDecimal materialsCost = new BigDecimal(materialsEdit.getText().toString());
                        BigDecimal total = personCost.add(materialsCost);
                        totalView.setText(total + "");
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
                if (materialsEdit.getText().toString() != null && !materialsEdit.getText().toString().equals("")
                        && !personEdit.getText().toString().equals("")) {
                    try {
                        BigDecimal personCost = new BigDecimal(personEdit.getText().toString());
                        BigDecimal materialsCost = new BigDecimal(materialsEdit.getText().toString());
                        BigDecimal total = personCost.add(materialsCost);
                        totalView.setText(total + "");
                    } catch (NumberFormatException e) {
                    }
                }
            }
        });
        // Hides the iv_his view on this screen; INVISIBLE keeps its space in the layout, unlike
        // GONE.
        rootView.findViewById(ResourceIds.iv_his).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked id to 1 for the select button and 0 for anything else, so only the
        // select button reaches the first case.
        switch (v.getId() == ResourceIds.btn_select ? 1 : 0) {
            case 1:
                // If either cost field is empty, the click does nothing and shows no message;
                // TextUtils.isEmpty also treats null as empty.
                if (TextUtils.isEmpty(personEdit.getText()) || TextUtils.isEmpty(materialsEdit.getText())) {

                } else {
                    Intent intent = new Intent(getActivity(), ServiceContractActivity.class);
                    intent.putExtra("person", personEdit.getText().toString());
                    intent.putExtra("materials", materialsEdit.getText().toString());
                    // The phone is passed even when empty, because only the two cost fields are
                    // checked.
                    intent.putExtra("servicePhone", phoneEdit.getText().toString());
                    Bundle bundle = new Bundle();
                    // The order travels in a Bundle under "data", alongside the string extras
                    // person, materials and servicePhone.
                    bundle.putSerializable("data", repair);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When saved state holds an order, it replaces the constructor value, so a recreated
        // fragment uses the order stored in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.getSerializable("repair") != null) {
            repair = (RepairVO) savedInstanceState.getSerializable("repair");
        }
        // Inflated without attaching to container, because the fragment manager attaches the
        // returned view itself.
        rootView = inflater.inflate(LayoutRes.admin_create_contract_fragment, container, false);
        // initViews needs both rootView and repair, so it must come after the restore and after
        // the inflate.
        initViews();
        return rootView;
    }
}
