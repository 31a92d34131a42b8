/*
 * Holds the text and image views of one list row, each found once by resource id and cast in the
 * constructor, so a RecyclerView adapter can fill and wire a recycled row without walking its view
 * tree again.
 */
package hdl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

class AirViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields stay protected so package code can bind them directly; a field is null when the
     * inflated layout has no view with that id.
     */
    protected TextView airName, nowTemp, indoorTemp;
    protected ImageView airSwitch, airDown, airUp, airFanSpeed, airMode, airSwing, airDirection, airLeft, airRight, airSleep, airTimer, airTurbo;

    /**
     * A view whose type differs from its field's cast throws ClassCastException here, when the
     * holder is built.
     */
    public AirViewHolder(View itemView) {
        super(itemView);
        airName = (TextView) itemView.findViewById(ResourceIds.air_name);
        airSwitch = (ImageView) itemView.findViewById(ResourceIds.air_switch);
        airDown = (ImageView) itemView.findViewById(ResourceIds.air_down);
        airUp = (ImageView) itemView.findViewById(ResourceIds.air_up);
        nowTemp = (TextView) itemView.findViewById(ResourceIds.now_temp);
        indoorTemp = (TextView) itemView.findViewById(ResourceIds.indoor_temp);
        airFanSpeed = (ImageView) itemView.findViewById(ResourceIds.air_zd);
        airMode = (ImageView) itemView.findViewById(ResourceIds.air_gf);
        airSwing = (ImageView) itemView.findViewById(ResourceIds.air_zf);
        airDirection = (ImageView) itemView.findViewById(ResourceIds.air_df);
        airLeft = (ImageView) itemView.findViewById(ResourceIds.air_zl);
        airRight = (ImageView) itemView.findViewById(ResourceIds.air_zr);
        airSleep = (ImageView) itemView.findViewById(ResourceIds.air_sf);
        airTimer = (ImageView) itemView.findViewById(ResourceIds.air_zdm);
        airTurbo = (ImageView) itemView.findViewById(ResourceIds.air_cs);
    }
}
