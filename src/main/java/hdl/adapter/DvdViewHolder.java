/*
 * Caches the views of one list row that carries a name label, fifteen buttons and five image
 * views, each looked up once by resource id when the holder is built, so a RecyclerView adapter
 * can bind a recycled row without repeated searches.
 */
package hdl.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

class DvdViewHolder extends RecyclerView.ViewHolder {
    protected TextView dvdName;
    /**
     * Declared as Button, so the layout must use Button or a subclass for these ids; an ImageView
     * there fails the cast.
     */
    protected Button dvdMenu, dvdSource, dvdVolumeUp, dvdVolumeDown, dvdUp, dvdOk, dvdDown, dvdLeft, dvdRight, dvdFastForward, dvdRewind, dvdPlay, dvdPrevious, dvdStop, dvdNext;
    /**
     * These five ids must resolve to ImageView or a subclass in the layout.
     */
    protected ImageView dvdSubtitle, dvdBack, dvdVolumeLr, dvdMute, dvdPower;

    /**
     * Lookups search only itemView's subtree, so an id outside this row leaves its field null; the
     * order of the lookups does not matter.
     */
    public DvdViewHolder(View itemView) {
        super(itemView);
        dvdName = (TextView) itemView.findViewById(ResourceIds.dvd_name);
        dvdSubtitle = (ImageView) itemView.findViewById(ResourceIds.dvd_zimu);
        dvdBack = (ImageView) itemView.findViewById(ResourceIds.dvd_back);
        dvdVolumeLr = (ImageView) itemView.findViewById(ResourceIds.dvd_lrvol);
        dvdMute = (ImageView) itemView.findViewById(ResourceIds.dvd_mute);
        dvdPower = (ImageView) itemView.findViewById(ResourceIds.dvd_on_off);
        dvdMenu = (Button) itemView.findViewById(ResourceIds.dvd_menu);
        dvdSource = (Button) itemView.findViewById(ResourceIds.dvd_sdx);
        dvdVolumeUp = (Button) itemView.findViewById(ResourceIds.dvd_addvol);
        dvdVolumeDown = (Button) itemView.findViewById(ResourceIds.dvd_decreasevol);
        dvdUp = (Button) itemView.findViewById(ResourceIds.dvd_up);
        dvdOk = (Button) itemView.findViewById(ResourceIds.dvd_ok);
        dvdDown = (Button) itemView.findViewById(ResourceIds.dvd_down);
        dvdLeft = (Button) itemView.findViewById(ResourceIds.dvd_left);
        dvdRight = (Button) itemView.findViewById(ResourceIds.dvd_right);
        dvdFastForward = (Button) itemView.findViewById(ResourceIds.dvd_kuaijin);
        dvdRewind = (Button) itemView.findViewById(ResourceIds.dvd_kuaitui);
        dvdPlay = (Button) itemView.findViewById(ResourceIds.dvd_bofang);
        dvdPrevious = (Button) itemView.findViewById(ResourceIds.dvd_last);
        dvdStop = (Button) itemView.findViewById(ResourceIds.dvd_stop);
        dvdNext = (Button) itemView.findViewById(ResourceIds.dvd_next);
    }
}
