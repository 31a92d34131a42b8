/*
 * Lists the user's houses from FirstPage.paramsList, showing the community and house names, and
 * marks one row as checked. A tap is accepted only for type 2 rows that also have a matching entry
 * in the key data read from preferences under "hdl_keydata". Any other tap only shows a toast. The
 * checked row is tracked two ways: savedBean holds the ids of the chosen house, so a later bind
 * knows which row to draw checked, and checkedImage holds the image view currently drawn checked,
 * so a tap can uncheck it without a rebind. An accepted tap updates both, then hands the row to
 * the ItemClickListener.
 */
package com.talletor.fzjy.app.voice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavel.entity.HDLBaseBean;
import com.vallavel.entity.HDLDataBean;
import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.util.PrefsUtil;
import com.taldania.FirstPage;

import app.listener.NoDoubleClickListener;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import toast.ToastUtil;

public class HouseRangeAdapter extends RecyclerView.Adapter {

    /**
     * Read once in the constructor; the adapter does not reload it, so preference changes made
     * later are not seen here.
     */
    private HDLBaseBean keyData;
    private Context context;
    private ItemClickListener itemClickListener;
    /**
     * The image view now showing the checked icon, or null when no bound row shows it.
     */
    private ImageView checkedImage;
    /**
     * Ids of the chosen house; while null, every row is drawn unchecked.
     */
    private SaveHDLUnitBean savedBean = null;

    public HouseRangeAdapter(Context context, ItemClickListener listener){
        super();
        keyData = (HDLBaseBean) PrefsUtil.getSerializable(context, "hdl_keydata");
        this.itemClickListener = listener;
        this.context = context;
    }

    /**
     * Does not notify the adapter, so rows already bound keep their icon until they are bound
     * again.
     */
    public void setSavedBean(SaveHDLUnitBean bean){
        this.savedBean = bean;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder never indexes it.
        if(FirstPage.paramsList == null || FirstPage.paramsList.size() < 1){
            return 0;
        }
        return FirstPage.paramsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        HouseViewHolder myViewHolder = (HouseViewHolder)holder;
        final LoginBean.ParamsBean params = (LoginBean.ParamsBean) FirstPage.paramsList.get(position);
        if (params.getXqname() != null){
            myViewHolder.propertyText.setText(params.getXqname());
        }
        if (params.getHousename() != null){
            myViewHolder.addressText.setText(params.getHousename());
        }
        // Both ids must match: with saved xqid 3 and house id 7, a row with 3/7 is checked but a
        // row with 3/8 is not.
        if (savedBean != null && params.getXqid() == savedBean.getSaveXqId() && params.getHouseid() == savedBean.getSaveHouseId()){
            myViewHolder.checkImage.setImageDrawable(context.getResources().getDrawable(MipmapIds.jy_dongtai_fw_1));
            checkedImage = myViewHolder.checkImage;
        } else {
            myViewHolder.checkImage.setImageDrawable(context.getResources().getDrawable(MipmapIds.jy_dongtai_fw_2));
            // This holder is being reused for a row that is not checked; clearing the reference
            // stops a later tap from redrawing a row that now shows another house.
            if (checkedImage == myViewHolder.checkImage) {
                checkedImage = null;
            }
        }
        myViewHolder.itemLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Only type 2 rows may be chosen; any other type gets the toast at the end.
                if (params.getType() == 2) {
                    if (keyData != null && keyData.getData() != null) {
                        for (HDLDataBean hostData : keyData.getData()) {
                            // Accepts the row when some key-data entry's main id equals the house
                            // id and its xqid equals the row's xqid; the first such entry ends the
                            // search through the return below.
                            if (params.getHouseid() == hostData.getMain().getMainId()
                                    && params.getXqid() == hostData.getXqid()) {
                                // Tapping the row that is already checked skips the redraw.
                                if (checkedImage != myViewHolder.checkImage){
                                    if (checkedImage != null) {
                                        checkedImage.setImageDrawable(context.getResources().getDrawable(MipmapIds.jy_dongtai_fw_2));
                                    }
                                    myViewHolder.checkImage.setImageDrawable(context.getResources().getDrawable(MipmapIds.jy_dongtai_fw_1));
                                }
                                checkedImage = myViewHolder.checkImage;
                                // A later bind draws the chosen row, not the one saved before, as checked.
                                if (savedBean == null) {
                                    savedBean = new SaveHDLUnitBean();
                                }
                                savedBean.setSaveXqId(params.getXqid());
                                savedBean.setSaveHouseId(params.getHouseid());
                                // The listener runs after savedBean already holds the new ids.
                                itemClickListener.onItemClick(params);
                                return;
                            }
                        }
                        // Reached only when no key-data entry matched the row.
                        ToastUtil.show(context, "请先联系技术人员配置语音功能!");
                    }else {
                        ToastUtil.show(context, "请先联系技术人员配置语音功能!");
                    }
                }else {
                    ToastUtil.show(context, "您不是该物业业主!");
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.community_dynamic_range_item, viewGroup, false);
        HouseViewHolder homeViewHolder = new HouseViewHolder(view);
        return homeViewHolder;
    }

    /**
     * Caches the row's views once per holder so binds do not search the layout again.
     */
    private class HouseViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView propertyText;
        private TextView addressText;
        private ImageView checkImage;

        public HouseViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout)itemView.findViewById(ResourceIds.ly_item);
            propertyText = (TextView)itemView.findViewById(ResourceIds.tv_property);
            addressText = (TextView)itemView.findViewById(ResourceIds.tv_address);
            checkImage = (ImageView)itemView.findViewById(ResourceIds.iv_check_img);
        }
    }

    public interface ItemClickListener{
        void onItemClick(LoginBean.ParamsBean bean);
    }
}
