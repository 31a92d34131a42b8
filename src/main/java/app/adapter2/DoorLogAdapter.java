/*
 * Binds door-open log entries (AcDoorOperLogVo) to list rows that show an avatar, the person's
 * nickname, the device name, the creation time and the open method. Each row's views are found
 * once and cached in a DoorLogHolder kept in the view's tag. The avatar is loaded asynchronously
 * by Glide from the entry's picture URL.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import com.talletor.widget.CircleImageView;
import com.norrabex.bean.AcDoorOperLogVo;

import java.util.List;

/**
 * 开门记录Adapter
 */
public class DoorLogAdapter extends BaseAdapter {

    private Context context;

    private List<AcDoorOperLogVo> list;

    /**
     * The list must not be null, because getCount calls size on it directly.
     */
    public DoorLogAdapter(Context context, List<AcDoorOperLogVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AcDoorOperLogVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        DoorLogHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    LayoutRes.item_list_opendoorinfo, null);
            holder = new DoorLogHolder(view);
            view.setTag(holder);
        } else {
            holder = (DoorLogHolder) view.getTag();
        }

        // Glide shows the launcher icon as a placeholder while it fetches getPicUrl into the
        // avatar.
        AcDoorOperLogVo vo = list.get(position);

        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                .load(list.get(position).getPicUrl()).placeholder(MipmapIds.ic_launcher))
                .into(holder.avatar);

        holder.nameText.setText(vo.getNickname());
        holder.doorText.setText(vo.getDevName());
        // gmtCreate becomes text through string concatenation, so whatever its own string form is
        // gets displayed.
        holder.timeText.setText("" + vo.getGmtCreate());

        // Operation types 1 to 6 map to card swipe, QR code, Bluetooth, network, face and password
        // labels; any other value shows an empty label, because type starts as an empty string.
        String type = "";
        if (vo.getOperType() == 1) {
            type = "刷卡";
        } else if (vo.getOperType() == 2) {
            type = "二维码";
        } else if (vo.getOperType() == 3) {
            type = "蓝牙";
        } else if (vo.getOperType() == 4) {
            type = "网络";
        } else if (vo.getOperType() == 5) {
            type = "人脸";
        } else if (vo.getOperType() == 6) {
            type = "密码";
        }
        holder.typeText.setText(type);

        return view;
    }

    private class DoorLogHolder {
        private CircleImageView avatar;

        private TextView nameText;// 开门人名称

        private TextView doorText;// 门禁

        private TextView timeText;// 时间

        private TextView typeText;// 类型

        DoorLogHolder(View view) {
            avatar = (CircleImageView) view.findViewById(ResourceIds.iv_head);
            nameText = (TextView) view.findViewById(ResourceIds.item_tvname);
            doorText = (TextView) view.findViewById(ResourceIds.item_tvdoor);
            timeText = (TextView) view.findViewById(ResourceIds.item_tvtime);
            typeText = (TextView) view.findViewById(ResourceIds.item_tvtype);
        }
    }
}
