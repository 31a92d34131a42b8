package com.talletor.fzjy.app.activity.gardatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Chooses who sees a tribe's or committee's profile (GardaTecInfoActivity, CommitteeInfoActivity,
 * request 100): the result's "data" is "0" for 全公开 or "1" for 选定范围. Extras "bean" and "pkId"
 * name the group.
 */
public class GardaTecInfoModifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("公开范围");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{"全公开", "选定范围"}));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("data", String.valueOf(position)).putExtra("pkId", getIntent().getStringExtra("pkId")));
            finish();
        });
        setContentView(list);
    }
}
