/*
 * Drives a village search screen. Typing shows the result list and echoes the query in quotes in
 * the hint line, and clearing the field hides both. The adapter is created with no data and the
 * list starts hidden. Text changes only toggle visibility and the hint; the query is not passed to
 * the adapter here. The back button hides the soft keyboard before finishing.
 */
package com.talletor.fzjy.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter2.VillageAdapter;
import app.res.MipmapIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;

public class SearchVillageActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText searchEdit;

    private LinearLayout hintLayout;
    private TextView searchHint;

    private VillageAdapter adapter;
    private ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_search_village);

        // initView runs first so that searchEdit exists before the header's back listener can use
        // it in onClick.
        initView();
        initHead();
        initList();
    }

    private void initHead() {
        headBack = (LinearLayout) findViewById(ResourceIds.head_back);
        headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
        headTitle = (TextView) findViewById(ResourceIds.head_title);
        headRighimg = (ImageView) findViewById(ResourceIds.head_righimg);
        headRightext = (TextView) findViewById(ResourceIds.head_rightext);

        headBack.setVisibility(View.VISIBLE);
        headBacktext.setText(getString(StringIds.app_door_back));
        headTitle.setText("选择小区");
        // The right-hand text and icon get fixed values and no click listener.
        headRightext.setText("深圳");
        headRighimg.setImageResource(MipmapIds.app_village_address);
        headBack.setOnClickListener(this);
    }

    private void initList() {
        listView = (ListView) findViewById(ResourceIds.listview);
        adapter = new VillageAdapter(this);
        listView.setAdapter(adapter);

        listView.setVisibility(View.GONE);

    }

    private void initView() {
        searchEdit = (EditText) findViewById(ResourceIds.et_search);

        hintLayout = (LinearLayout) findViewById(ResourceIds.hint_layout);
        searchHint = (TextView) findViewById(ResourceIds.search_hint);

        searchEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == ResourceIds.head_back) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) searchEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only if the input method is active. It uses the edit field's
            // window token, so the field must still be attached.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Non-empty text shows both views. For example, typing ab sets the hint to “ab”, and
        // deleting back to zero characters hides them again.
        if (searchEdit.length() == 0) {
            //reset
            listView.setVisibility(View.GONE);
            hintLayout.setVisibility(View.GONE);
        }  else {

            listView.setVisibility(View.VISIBLE);
            hintLayout.setVisibility(View.VISIBLE);
            String text = searchEdit.getText().toString();
            searchHint.setText("“" + text + "”");
        }
    }
}
