/*
 * Binds door entries (LoginBean.DoorBean) into RecyclerView rows that show the door name and an
 * image read from the doorimg folder under AppConstants.picDir. setData stores a new list, starts
 * one download per entry through the shared ImageLoader and then asks for a full rebind. Binding
 * loads the local file named by the row index, passing a fallback resource to the loader. Tapping
 * a row's image shows a pressed icon and disables it for 700 ms, then restores it and reloads the
 * door image, while the ImageClickListener is told at once.
 */
package door.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.comunication.bean.LoginBean;
import com.talletor.widget.CircleImageView;

import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.picker.ViewUtils;
import app.holder.BaseHolder;
import app.callback.ResultCallback;
import com.talletor.fzjy.app.AppConstants;
import com.util.http.ImageLoader;

import java.io.File;
import java.util.List;

/**
 *门禁图片的显示adapter
 */

public class DoorImageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    private ImageClickListener listener;
    private ImageLoader httpClient;
    /**
     * Directory that downloads are written into and that displayImage reads from.
     */
    private String imageDir= AppConstants.picDir+"doorimg"+File.separator;
    /**
     * adapter构造方法
     * @param context 上下文
     * @param items 数据项
     * @param listener 点击监听
     */
    public DoorImageAdapter(Context context, List items, ImageClickListener listener) {
        this.context=context;
        this.items=items;
        this.listener=listener;
        httpClient=ImageLoader.getInstance();
    }
    //更新数据
    public void setData(List items) {
        this.items=items;
        // Downloads are started, not awaited: notifyDataSetChanged runs immediately, so rows may
        // be bound before their files exist.
        downloadImages();
        notifyDataSetChanged();
    }

    /**
     * 下载门禁图片
     */
    private void downloadImages(){
        // items must be non-null here. Each index i is passed to the downloader as a string
        // alongside the entry's image name, and the callback only logs whether requestCode was 0
        // or not.
        for(int i=0;i<items.size();i++){
            httpClient.downloadFile(null,
                    "https://www.doorservice.example:8443/service_interface_cn.php",
                    imageDir,((LoginBean.DoorBean)items.get(i)).getImagename(), 2,i+"", new ResultCallback() {
                        @Override
                        public void onCall(int requestCode, Object object) {
                            if(requestCode==0){
                                Log.i("downloadDoorImg","下载成功");
                            }else {
                                Log.i("downloadDoorImg","下载失败");
                            }
                        }
                    });
        }
    }

    /**
     * 加载图片
     * @param imageView 显示图片的控件
     * @param position 图片序号
     */
    private void displayImage(ImageView imageView,int position){
        try {
            // The file is chosen by row index, not by image name: position 3 reads imageDir +
            // "3.jpg". Exceptions from the loader are printed and swallowed so one bad file does
            // not stop binding.
            httpClient.loadLocalImage(imageDir+position+".jpg",imageView, MipmapIds.mj_wl_wks);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items==null ?0:items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(parent, LayoutRes.v_adapter_door_net);
        return new DoorImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DoorImageViewHolder viewHolder = (DoorImageViewHolder) holder;
        final LoginBean.DoorBean bean=(LoginBean.DoorBean) items.get(position);
        if(bean.getName()!=null){
            viewHolder.nameView.setText(bean.getName());
        }
        displayImage(viewHolder.imageView,position);
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping to the pressed icon and clearing enabled and clickable ignores further
                // taps until the delayed runnable restores them.
                viewHolder.imageView.setImageResource(MipmapIds.app_door_on);
                viewHolder.imageView.setEnabled(false);
                viewHolder.imageView.setClickable(false);
                // 700ms后恢复按钮状态并重新显示门禁图片
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the looper of the thread that created the Handler, the UI thread
                        // delivering the click, so touching the view here is allowed.
                        viewHolder.imageView.setEnabled(true);
                        viewHolder.imageView.setClickable(true);
                        // position is the bind-time index captured by the closure, so this reloads
                        // the same file that binding chose.
                        displayImage(viewHolder.imageView,position);
                    }
                }, 700);
                // There is no null check, so a non-null ImageClickListener is required; it runs
                // right after the delay is posted, while the pressed icon is still shown.
                listener.onClickListener(bean,position);
            }
        });
    }

    protected class DoorImageViewHolder extends BaseHolder {
        private TextView nameView;
        private CircleImageView imageView;
        private TextView nearView;

        protected DoorImageViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(ResourceIds.tv_name);
            imageView = (CircleImageView) itemView.findViewById(ResourceIds.iv_door);
            nearView = (TextView) itemView.findViewById(ResourceIds.tv_near);
        }
    }

    //item点击事件接口
    public interface ImageClickListener {
        void onClickListener(LoginBean.DoorBean bean, Integer position);
    }

}
