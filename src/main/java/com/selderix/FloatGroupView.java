/*
 * A group of buttons inflated from v_float_bt into this LinearLayout; every constructor stores the
 * Context and calls initButtons. initButtons finds four ImageButtons and gives click handlers to
 * two of them. The door button opens DoorActivity on its QR tab only when FirstPage.loginMode is
 * 1. The phone button opens PhoneMainActivity for any loginMode except 0. A refused tap shows a
 * no-permission toast instead.
 */
package com.selderix;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import toast.ToastUtil;

import com.talletor.fzjy.app.UbiApplication;
import com.ralroria.DoorActivity;
import com.taldania.FirstPage;
import com.zenrinex.PhoneMainActivity;

import app.res.ResourceIds;
import app.res.LayoutRes;

public class FloatGroupView extends LinearLayout
{
    /**
     * Public so owners can reach the buttons; only doorButton and phoneButton get click handlers
     * in this class.
     */
    public ImageButton doorButton;
    public ImageButton phoneButton;
    public ImageButton voiceButton;
    public ImageButton sendButton;

    private View rootView;
    private Context context;

    public FloatGroupView(Context context)
    {
        super(context);

        this.context = context;

        initButtons();
    }

    private void initButtons()
    {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookups
        // below search its new children.
        rootView = LayoutInflater.from(context).inflate(LayoutRes.v_float_bt, this, true);

        doorButton = rootView.findViewById(ResourceIds.send_door);
        voiceButton = rootView.findViewById(ResourceIds.send_voice);
        phoneButton = rootView.findViewById(ResourceIds.send_phone);
        sendButton = rootView.findViewById(ResourceIds.send_btn);

        doorButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only loginMode 1 may open the door screen; a "type" of 0 makes DoorActivity
                // start on its QR tab.
                if (FirstPage.loginMode == 1)
                {
                    Intent intent = new Intent(context, DoorActivity.class);
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
                else
                {
                    ToastUtil.show(UbiApplication.getAppContext(), "您暂无此权限！");
                }
            }
        });

        phoneButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The reverse of the door check: only loginMode 0 is refused, so values other than
                // 0 and 1 still pass.
                if (FirstPage.loginMode == 0)
                {
                    ToastUtil.show(UbiApplication.getAppContext(), "您暂无此权限！");
                    return;
                }
                Intent intent = new Intent(context, PhoneMainActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public FloatGroupView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
        initButtons();
    }

    public FloatGroupView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initButtons();
    }

    public FloatGroupView(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initButtons();
    }
}
