/*
 * Builds its screen in code, with a title above a RecyclerView. It then asks UbiHttpPosts for the
 * history and hands the result to the adapter only when the reply code is 0.
 */
package com.ralroria;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talletor.fzjy.app.activity.BaseActivity;
import com.talletor.fzjy.app.httppost.UbiHttpPosts;

import door.adapter.OpenDoorHistoryAdapter;

/** Door-open history of the user (DoorActivity's iv_his): rows of OpenDoorInfoParams from the server. */
public class OpenDoorHisActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("开门记录");
        title.setTextSize(18);
        title.setPadding(30, 30, 30, 30);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Created before the request so the callback has an adapter to fill; it gets its rows only
        // from that callback.
        OpenDoorHistoryAdapter adapter = new OpenDoorHistoryAdapter(this, null, null);
        list.setAdapter(adapter);
        layout.addView(title);
        // Under the title in a vertical layout, the list takes up the rest of the screen.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        UbiHttpPosts.getInstance().fetchOpenDoorHistory((code, result) -> {
            // A nonzero code or a null result leaves the list as it is; the result is cast to a
            // raw List without a check.
            if (code == 0 && result != null) adapter.setData((java.util.List) result);
        });
    }
}
