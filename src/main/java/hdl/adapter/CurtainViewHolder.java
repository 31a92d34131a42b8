/*
 * Caches the name label and the three sets of text, layout and image views of one list row,
 * looking each up once by resource id so an adapter can rebind a recycled row cheaply.
 */
package hdl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

class CurtainViewHolder extends RecyclerView.ViewHolder {
    protected TextView curtainName, textOn, textOff, textStop;
    protected LinearLayout layoutOn, layoutOff, layoutStop;
    protected ImageView imgOn, imgOff, imgStop;

    /**
     * Each cast must match the inflated layout's widget type; a missing id leaves its field null
     * rather than failing here.
     */
    public CurtainViewHolder(View itemView) {
        super(itemView);
        curtainName = (TextView) itemView.findViewById(ResourceIds.curtain_name);
        textOn = (TextView) itemView.findViewById(ResourceIds.text_on);
        textOff = (TextView) itemView.findViewById(ResourceIds.text_off);
        textStop = (TextView) itemView.findViewById(ResourceIds.text_stop);
        layoutOn = (LinearLayout) itemView.findViewById(ResourceIds.layout_on);
        layoutOff = (LinearLayout) itemView.findViewById(ResourceIds.layout_off);
        layoutStop = (LinearLayout) itemView.findViewById(ResourceIds.layout_stop);
        imgOn = (ImageView) itemView.findViewById(ResourceIds.img_on);
        imgOff = (ImageView) itemView.findViewById(ResourceIds.img_off);
        imgStop = (ImageView) itemView.findViewById(ResourceIds.img_stop);
    }
}
