/*
 * Holds references to the widgets of a music row: labels for a name, a song name and two time
 * values; previous, next and play buttons; on-off and list images; and seek bars for playback time
 * and volume. Each widget is looked up by id once in the constructor, so binding code in the
 * package can set values and listeners without repeated lookups. The class itself sets neither.
 */
package hdl.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;

/**
 * 音乐控制器
 */
class MusicViewHolder extends RecyclerView.ViewHolder {
    protected TextView name;
    protected TextView songName;
    protected TextView time;
    protected TextView postTime;
    protected Button prevButton;
    protected Button nextButton;
    protected Button playButton;
    protected ImageView onOffImage;
    protected ImageView listImage;
    protected SeekBar timeBar;
    protected SeekBar volumeBar;

    public MusicViewHolder(View view) {
        super(view);
        name = view.findViewById(ResourceIds.music_name);
        songName = view.findViewById(ResourceIds.music_songname);
        time = view.findViewById(ResourceIds.music_time);
        postTime = view.findViewById(ResourceIds.music_postime);
        prevButton = view.findViewById(ResourceIds.music_prev);
        nextButton = view.findViewById(ResourceIds.music_next);
        playButton = view.findViewById(ResourceIds.music_play);
        onOffImage  = view.findViewById(ResourceIds.music_on_off);
        listImage  = view.findViewById(ResourceIds.music_list);
        timeBar = view.findViewById(ResourceIds.music_time_bar);
        volumeBar = view.findViewById(ResourceIds.music_vol_bar);
    }
}
