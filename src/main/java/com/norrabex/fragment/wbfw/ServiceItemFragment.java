/*
 * Shows a two-pane picker: a vertical list of categories fetched from the server, and a
 * three-column grid of the items under whichever category is selected. The integer type is either
 * given at construction or restored from the arguments in onCreateView. It is sent with the
 * request and also decides which SecondActivity screen an item tap opens. onCreateView must build
 * the views and both adapters before the request starts, because the response handler writes into
 * those adapters. A synthetic first category is built from the response and holds every item of
 * every category.
 */
package com.norrabex.fragment.wbfw;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter4.CategoryAdapter;
import app.adapter4.ItemAdapter;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talletor.fzjy.app.entity.JBaseBean;
import com.talletor.fzjy.app.fragment.PsRepairBaseFragment;
import com.talletor.util.AppUtils;
import com.util.http.HttpHelper;
import com.taldania.FirstPage;
import com.norrabex.SecondActivity;
import com.norrabex.bean.RepairPriceBean;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceItemFragment extends PsRepairBaseFragment implements View.OnClickListener {

    private View rootView;

    private RecyclerView topRecycler, childRecycler;
    private TextView titleNameView;
    private ImageView historyIcon;

    private CategoryAdapter categoryAdapter;
    private ItemAdapter itemAdapter;
    /**
     * After a successful load, index 0 holds the combined entry and the server's categories follow
     * in response order.
     */
    private List<RepairPriceBean> categories = new ArrayList<>();
    /**
     * Holds the item list of the category picked last. A tap assigns the category's own list here
     * by reference, with no copy made.
     */
    private List<RepairPriceBean> currentItems = new ArrayList<>();

    /**
     * Kept as Integer so that null can mean "not set yet", in which case onCreateView reads it
     * from the arguments. Only 0 and 1 lead anywhere on an item tap; any other value opens
     * nothing.
     */
    private Integer type;

    /**
     * Used by the fragment manager when it recreates this fragment; type comes back from the
     * arguments.
     */
    public ServiceItemFragment(){
    }

    /**
     * The argument is cast to Integer. Anything else throws ClassCastException when the fragment
     * is constructed. It is also kept in the arguments for recreation.
     */
    public ServiceItemFragment(Object t){
        type = (Integer)t;
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        setArguments(args);
    }

    /**
     * Posts xqId and typeServe as a UTF-8 JSON body and, on code 200, rebuilds both panes from the
     * response. It returns without a request when nobody is logged in, so the panes stay empty.
     * xqId is sent as a string through concatenation, while typeServe keeps the Integer.
     */
    private void loadTypeNames(){
        if(FirstPage.loginBean == null)
            return;

        JSONObject param = new JSONObject();
        try{
            param.put("xqId",""+FirstPage.selectedXqId);
            param.put("typeServe",type);
        }catch (JSONException e){
            // With literal keys and String or Integer values, put does not fail in practice; the
            // checked exception is only rethrown unchecked.
            throw new RuntimeException(e);
        }
        StringEntity entity = null;
        try{
            entity = new StringEntity(param.toString(), "UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        AppUtils.showLoading(getActivity());
        HttpHelper.postJson(getActivity(), "https://www.maintenance.example/intellmanagerV3.0/app/outletsReceipt/getTypeListName",
                entity, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // Dismissed before parsing, so an exception further down still leaves the
                        // loading indicator hidden.
                        AppUtils.dismissLoading();
                        try{
                            String content = new String(bytes, "utf-8");
                            // The anonymous TypeToken subclass keeps the full generic type at
                            // runtime, so Gson builds RepairPriceBean objects inside the list
                            // rather than plain maps.
                            JBaseBean<List<RepairPriceBean>> responseBase = new Gson().fromJson(content,
                                    new TypeToken<JBaseBean<List<RepairPriceBean>>>(){}.getType());
                            if(responseBase != null && responseBase.getCode() == 200) {
                                // leading "all" entry collects the items of every category
                                List<RepairPriceBean> temp = new ArrayList<>();
                                RepairPriceBean tempType = new RepairPriceBean();
                                tempType.setName("\u5168\u90e8");

                                // Example: categories A with items a1 and a2, and B with b1, give
                                // the list [combined, A, B], and the combined entry holds [a1, a2,
                                // b1]. Each item gets its parent's id as serveId, so items shown
                                // under the combined entry still carry the category they came
                                // from.
                                for(RepairPriceBean data : responseBase.getData()){
                                    categories.add(data);
                                    for(RepairPriceBean item : data.getWarrantyTypeVOS()){
                                        item.setServeId(data.getId());
                                        temp.add(item);
                                    }
                                }
                                tempType.setWarrantyTypeVOS(temp);

                                // Inserted only after the loop, so the server's categories keep
                                // their order behind it.
                                categories.add(0,tempType);

                                categoryAdapter.setItems(categories);
                                // The grid starts on the combined entry, so every item is visible
                                // before any category is tapped.
                                currentItems = categories.get(0).getWarrantyTypeVOS();
                                itemAdapter.setItems(currentItems);

                            }else{
                                // Reached for a null body or a code other than 200. Any exception
                                // while decoding or looping is printed and swallowed, leaving the
                                // panes as they were.
                                AppUtils.showToast(getActivity(), "\u8bf7\u5148\u914d\u7f6e\u5206\u7c7b");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        AppUtils.dismissLoading();
                    }
                });
    }


    /**
     * Needs rootView already inflated. A category tap swaps the grid's list for the tapped entry's
     * items; the listener's Integer argument is not used.
     */
    private void initViews(){

        topRecycler = rootView.findViewById(ResourceIds.rv_item);
        LinearLayoutManager topLayoutManager = new LinearLayoutManager(getActivity());
        topRecycler.setLayoutManager(topLayoutManager);
        categoryAdapter = new CategoryAdapter(getActivity(), categories, new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onClickListener(RepairPriceBean entity, Integer type) {
                currentItems = entity.getWarrantyTypeVOS();
                itemAdapter.setItems(currentItems);
            }
        });
        topRecycler.setAdapter(categoryAdapter);

        childRecycler = rootView.findViewById(ResourceIds.rv_item_child);
        GridLayoutManager childLayoutManager = new GridLayoutManager(getActivity(), 3);
        childRecycler.setLayoutManager(childLayoutManager);
        itemAdapter = new ItemAdapter(getActivity(), currentItems, new ItemAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(RepairPriceBean entity, Integer type) {
                // Qualified with the fragment so that it reads the fragment's type and not the
                // listener parameter of the same name. 0 opens BXBY2 and 1 opens BXBY1, each with
                // the tapped item as the "bean" extra.
                if(ServiceItemFragment.this.type == 0){
                    Intent intent = new Intent(getActivity(), SecondActivity.class);
                    intent.putExtra("type","BXBY2");
                    intent.putExtra("bean", entity);
                    startActivity(intent);
                }else if(ServiceItemFragment.this.type == 1){
                    Intent intent = new Intent(getActivity(), SecondActivity.class);
                    intent.putExtra("type","BXBY1");
                    intent.putExtra("bean", entity);
                    startActivity(intent);
                }
            }
        });
        childRecycler.setAdapter(itemAdapter);

        titleNameView = rootView.findViewById(ResourceIds.tv_title_name);
        historyIcon = rootView.findViewById(ResourceIds.iv_his);
        historyIcon.setOnClickListener(this);
        titleNameView.setText("\u670d\u52a1\u9879");

        rootView.findViewById(ResourceIds.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Only the history icon is routed to this handler.
        if(view.getId() == ResourceIds.iv_his){
            Intent intent = new Intent(getActivity(), WbfwHisActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills type only when the constructor did not set it, as happens when the system
        // recreates the fragment through the no-argument constructor.
        if (type == null && getArguments() != null) {
            type = (Integer) getArguments().getSerializable("type");
        }
        rootView = inflater.inflate(LayoutRes.v_fragment_second_wbfw_main_top, container, false);

        // initViews must run first, because the response callback of loadTypeNames uses both
        // adapters.
        initViews();
        loadTypeNames();
        return rootView;
    }

}
