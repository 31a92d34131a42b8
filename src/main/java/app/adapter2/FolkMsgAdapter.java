/*
 * Lists family invitations in a RecyclerView, each row built in code with the text and two
 * buttons. Accepting sends status 0 and refusing sends -1 through UbiHttpPosts.replyFamilyInvite,
 * together with the invitation's xqid, houseid, jyhidhost and jyhidclient. When the server
 * answers, a FolkUpdateEvent is posted on RxBus. The adapter never removes the row itself.
 */
package app.adapter2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.entity.AddFolkMsgBean;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;

import java.util.List;

import app.callback.ResultCallback;
import app.event.FolkUpdateEvent;
import app.event.RxBus;

/**
 * The family invitations: each row shows the invitation text with accept and refuse buttons. A
 * reply goes to the server (which answers -1 to a refusal); after its answer the list is reloaded
 * through FolkUpdateEvent.
 */
public class FolkMsgAdapter extends RecyclerView.Adapter<FolkMsgAdapter.MsgHolder> {

    private final Context context;
    /**
     * Held by reference, not copied; setDatas swaps it and redraws everything. A null list gives
     * zero rows.
     */
    private List<AddFolkMsgBean.DataBean> datas;

    public FolkMsgAdapter(Context context, List<AddFolkMsgBean.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<AddFolkMsgBean.DataBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public MsgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        // RecyclerView rows need RecyclerView.LayoutParams; full width lets the weighted content
        // text fill the row.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView content = new TextView(context);
        row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button accept = new Button(context);
        accept.setText("同意");
        row.addView(accept);
        Button refuse = new Button(context);
        refuse.setText("拒绝");
        row.addView(refuse);
        // The holder keeps direct references, so binding needs no view lookups.
        return new MsgHolder(row, content, accept, refuse);
    }

    @Override
    public void onBindViewHolder(MsgHolder holder, int position) {
        // The final bean lets both click listeners capture this row's invitation at bind time; a
        // rebind after recycling sets new listeners.
        final AddFolkMsgBean.DataBean bean = datas.get(position);
        holder.contentText.setText(bean.getContent());
        holder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(bean, 0);
            }
        });
        holder.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(bean, -1);
            }
        });
    }

    private void reply(AddFolkMsgBean.DataBean bean, int status) {
        // Both buttons share this reply path; only the status differs (0 accept, -1 refuse).
        UbiHttpPosts.getInstance().replyFamilyInvite(status, bean.getXqid(), bean.getHouseid(), bean.getJyhidhost(), bean.getJyhidclient(), new ResultCallback() {
            @Override
            public void onCall(int errcode, Object result) {
                // errcode and result are not read, so a failed reply posts the refresh event too.
                RxBus.getInstance().post(new FolkUpdateEvent());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class MsgHolder extends RecyclerView.ViewHolder {
        final TextView contentText;
        final Button acceptButton;
        final Button refuseButton;

        MsgHolder(View itemView, TextView contentText, Button acceptButton, Button refuseButton) {
            super(itemView);
            this.contentText = contentText;
            this.acceptButton = acceptButton;
            this.refuseButton = refuseButton;
        }
    }
}
