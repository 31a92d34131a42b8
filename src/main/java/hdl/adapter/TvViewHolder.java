/*
 * Holds references to the widgets of a TV control row. These are name and detail labels; power,
 * menu, exit, back and mute images; and buttons for volume up and down, the four directions, OK,
 * and last and next. All sixteen are found by id once in the constructor, so binding code can wire
 * values and listeners without repeated findViewById calls. The class itself sets neither.
 */
package hdl.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

/**
 * 电视控制器
 */
class TvViewHolder extends RecyclerView.ViewHolder {
    protected TextView nameView;
    protected TextView detailView;
    protected ImageView onOffView;
    protected ImageView menuView;
    protected ImageView exitView;
    protected ImageView backView;
    protected ImageView muteView;
    protected Button addVolButton;
    protected Button decreaseVolButton;
    protected Button upButton;
    protected Button okButton;
    protected Button downButton;
    protected Button leftButton;
    protected Button rightButton;
    protected Button lastButton;
    protected Button nextButton;

    /**
     * The class is package-private and its fields protected, so only code in hdl.adapter can reach
     * these widgets; ids missing from the inflated layout leave the matching field null.
     */
    public TvViewHolder(View view) {
        super(view);
        nameView = view.findViewById(ResourceIds.tv_name);
        detailView = view.findViewById(ResourceIds.tv_detail);
        onOffView = view.findViewById(ResourceIds.tv_on_off);
        menuView = view.findViewById(ResourceIds.tv_menu);
        exitView  = view.findViewById(ResourceIds.tv_exit);
        backView  = view.findViewById(ResourceIds.tv_back);
        muteView  = view.findViewById(ResourceIds.tv_mute);
        addVolButton = view.findViewById(ResourceIds.tv_addvol);
        decreaseVolButton  = view.findViewById(ResourceIds.tv_decreasevol);
        upButton = view.findViewById(ResourceIds.tv_up);
        okButton  = view.findViewById(ResourceIds.tv_ok);
        downButton  = view.findViewById(ResourceIds.tv_down);
        leftButton  = view.findViewById(ResourceIds.tv_left);
        rightButton  = view.findViewById(ResourceIds.tv_right);
        lastButton = view.findViewById(ResourceIds.tv_last);
        nextButton = view.findViewById(ResourceIds.tv_next);
    }
}
