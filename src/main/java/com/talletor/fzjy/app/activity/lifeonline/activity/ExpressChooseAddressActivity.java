/*
 * Lets the user pick one address from the rows in FirstPage.paramsList and returns that choice to
 * the caller. onCreate runs initView, which sets up the header and a vertical RecyclerView, and
 * then initData, which attaches the adapter. The adapter tracks the chosen row by keeping both the
 * chosen bean and the ImageView that shows its check mark. A tap on another row can then unmark
 * the old row directly without rebinding the list. Leaving through the header back button returns
 * the choice, if there is one, as the activity result.
 */
package com.talletor.fzjy.app.activity.lifeonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.taldania.FirstPage;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

import java.util.ArrayList;
import java.util.List;

public class ExpressChooseAddressActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<LoginBean.ParamsBean> addresses = new ArrayList<>();

    private ExpressChooseAddressAdapter adapter;

    /**
     * Holds the four views of one row inflated from community_dynamic_range_item, so binding does
     * not look them up again.
     */
    private class AddressViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView propertyText;
        private TextView addressText;

        private ImageView checkImage;

        public AddressViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(ResourceIds.ly_item);
            propertyText = (TextView) view.findViewById(ResourceIds.tv_property);
            addressText = (TextView) view.findViewById(ResourceIds.tv_address);
            checkImage = (ImageView) view.findViewById(ResourceIds.iv_check_img);
        }
    }

    private void initData() {
        // The extra is read with an unchecked cast, and a missing extra gives null.
        addresses = (List<LoginBean.ParamsBean>) getIntent().getSerializableExtra("address");
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ExpressChooseAddressAdapter();
        recyclerView.setAdapter(adapter);
    }

    public class ExpressChooseAddressAdapter extends RecyclerView.Adapter<ExpressChooseAddressActivity.AddressViewHolder> {

        /**
         * Check-mark view of the chosen row, or null before any row is chosen. A later tap on
         * another row resets this view to the unchecked drawable.
         */
        private ImageView checkedImage = null;
        /**
         * Chosen bean, compared by reference against list entries. Null means nothing is chosen,
         * and the back button then sets no result.
         */
        private LoginBean.ParamsBean lastBean = null;

        @Override
        public int getItemCount() {
            // The row count comes from the shared FirstPage.paramsList, and a null list shows no
            // rows.
            if (FirstPage.paramsList != null) {
                return FirstPage.paramsList.size();
            } else {
                return 0;
            }
        }

        public LoginBean.ParamsBean getLastBean() {
            return this.lastBean;
        }

        @Override
        public void onBindViewHolder(@NonNull ExpressChooseAddressActivity.AddressViewHolder holder, int position) {
            LoginBean.ParamsBean paramsBean = (LoginBean.ParamsBean) FirstPage.paramsList.get(position);
            holder.propertyText.setText(paramsBean.getXqname());
            holder.addressText.setText(paramsBean.getHousename());
            // When the chosen bean is rebound, its checked drawable is restored and checkedImage
            // is pointed at this holder's view, since the bound view may differ from the one
            // tapped.
            if (paramsBean == lastBean) {
                holder.checkImage.setImageDrawable(getResources().getDrawable(MipmapIds.jy_dongtai_fw_1));
                checkedImage = holder.checkImage;
            } else {
                holder.checkImage.setImageDrawable(getResources().getDrawable(MipmapIds.jy_dongtai_fw_2));
            }
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First selection: there is nothing to unmark, so only this row is checked.
                    if (checkedImage == null) {
                        holder.checkImage.setImageDrawable(getResources().getDrawable(MipmapIds.jy_dongtai_fw_1));
                        checkedImage = holder.checkImage;
                    } else {
                        // Tapping the row that is already chosen changes nothing.
                        if (lastBean == paramsBean) {
                            return;
                        }
                        // Example: with row 0 chosen, a tap on row 2 sets row 0's image to
                        // unchecked and row 2's to checked, and makes row 2 current.
                        checkedImage.setImageDrawable(getResources().getDrawable(MipmapIds.jy_dongtai_fw_2));
                        holder.checkImage.setImageDrawable(getResources().getDrawable(MipmapIds.jy_dongtai_fw_1));
                        checkedImage = holder.checkImage;
                    }

                    // Reached by both branches that move the check mark, so getLastBean names the
                    // row just checked.
                    lastBean = paramsBean;
                }
            });
        }

        @NonNull
        @Override
        public ExpressChooseAddressActivity.AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.community_dynamic_range_item, parent, false);
            return new ExpressChooseAddressActivity.AddressViewHolder(view);
        }
    }

    private void initView() {
        // headBack, headBacktext and headTitle are fields from the base class, filled here from
        // the shared header layout.
        headBack = (LinearLayout) this.findViewById(ResourceIds.head_back);

        headBacktext = (TextView) this.findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) this.findViewById(ResourceIds.head_title);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("选择地址");

        headBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a choice, the result carries the community name joined directly to the
                // house name as "address" and the community id as "xqId". Without a choice no
                // result is set, so the caller receives a cancelled result.
                if (adapter.getLastBean() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("address", adapter.getLastBean().getXqname() + adapter.getLastBean().getHousename());
                    intent.putExtra("xqId", adapter.getLastBean().getXqid());
                    ExpressChooseAddressActivity.this.setResult(RESULT_OK, intent);
                }
                finish();
            }
        });

        recyclerView = (RecyclerView) this.findViewById(ResourceIds.ry_express_address);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_express_address);
        // initView must run first, because initAdapter calls setAdapter on recyclerView, which
        // initView assigns.
        initView();
        initData();
    }
}
