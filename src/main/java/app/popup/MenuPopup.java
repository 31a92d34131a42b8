/*
 * Builds one of several small menus as a popup, chosen once by the integer type given to the
 * constructor. The constructor reads the screen size from the Activity. Then setupForType applies
 * the shared look, sets a width as a fraction of the screen width and installs a list built for
 * that type. Types 0 and 1 show two rows whose clicks toast type-specific text, 2 shows one row
 * that reports through the callback stored by bind, 3 toasts with sipAccount, and 8 only
 * dismisses. Types 7 and 4 show always-expanded lists of radio rows in which selectedCount tracks
 * how many house rows are checked, and other types get no content view.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Toast;

import com.taldania.FirstPage;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.MipmapIds;

import app.callback.ValueCallback2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MenuPopup extends PopupWindow {
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private ValueCallback2 callback;
    /**
     * Set by bind and read only by the type 2 undo row; it stays 0 until bind runs.
     */
    private int position;
    /**
     * Number of house rows currently checked in the filter lists of types 7 and 4. It is reset to
     * 0 when the all row is picked, and reaching 0 by unchecking rows rechecks the all row.
     */
    private int selectedCount;

    /**
     * Read only by the type 3 rows, which put it into their toast text.
     */
    private int sipAccount;

    public MenuPopup(Context context,int sipAccount, int type) {
        this.context = context;
        this.sipAccount = sipAccount;
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        Activity activity = (Activity) context;
        // This width in pixels drives every popup width in setupForType. On a 1080-wide screen,
        // types 0 and 1 get 360, types 2, 3 and 8 get (int)(1080/5.7) = 189, and types 7 and 4 get
        // (int)(1080/2.2) = 490.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Must run after screenWidth is read, since every case divides it.
        setupForType(type);
    }

    /**
     * 绑定回调和相关值: the undo item of type 2 reports to callback with this position.
     */
    public void bind(ValueCallback2 callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    /**
     * Builds the type 7 list: one group whose children are an all row followed by every name in
     * FirstPage.houseNames. The all row is exclusive against the house rows, while the house rows
     * can be checked in any combination.
     */
    private ListView buildFilterView() {

        // Read once per build and kept final so the click listener can use its length to know how
        // many house rows follow the all row.
        final String[] CHs = FirstPage.houseNames;


        String[] groupStrings = {"筛选"};
        ArrayList<String[]> childStringsList = new ArrayList<String[]>();
        String[] childStrings1 = {"全部小区"};
        // copyOf pads the one-element array with nulls to the full length, then arraycopy fills
        // those slots. With three house names, the all row is child 0 and the names are children 1
        // to 3.
        String[] toStrings = Arrays.copyOf(childStrings1,childStrings1.length + CHs.length);
        System.arraycopy(CHs,0,toStrings,childStrings1.length,CHs.length);
        System.out.println(Arrays.toString(toStrings));
        childStringsList.add(toStrings);
        ExpandableListView view = new ExpandableListView(context);
        view.setGroupIndicator(null);
        view.setPadding(20,35,10,30);
        view.setAdapter(new GroupedListAdapter(context, groupStrings, childStringsList));
        // Expanding at build time, together with the group listener returning true, keeps the
        // children always shown, which the fixed row offsets in the child listener depend on.
        view.expandGroup(0);
        view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Log.i("====>>>>>>>>>>",groupPosition + "----" + childPosition);
                // Row 0 is the group header, so child n sits at row n + 1
                if (childPosition == 0){
                    // Picking the all row only acts when it is unchecked: it checks it, clears
                    // every house row and resets selectedCount. Tapping it while it is checked
                    // changes nothing, so it cannot be unchecked directly.
                    if(!((RadioButton)parent.getChildAt(1).findViewById(ResourceIds.radioButton1)).isChecked()){
                        ((RadioButton)parent.getChildAt(1).findViewById(ResourceIds.radioButton1)).setChecked(true);
                        // House rows span list positions 2 to CHs.length + 1. Subtracting
                        // getFirstVisiblePosition turns each into an index among the visible
                        // children, and rows scrolled out of view return null and are skipped.
                        for (int i = 2; i < CHs.length + 2; i++) {
                            View row = parent.getChildAt(i - parent.getFirstVisiblePosition());
                            if (row == null) {
                                continue;
                            }
                            ((RadioButton)row.findViewById(ResourceIds.radioButton1)).setChecked(false);
                        }
                        selectedCount = 0;
                    }
                }else {
                    ((RadioButton)parent.getChildAt(1).findViewById(ResourceIds.radioButton1)).setChecked(false);
                    // A house row click has just cleared the all row; this toggles the clicked row
                    // and keeps selectedCount in step. For example, two checked rows unchecked one
                    // by one take it from 2 to 1 to 0.
                    if(((RadioButton)parent.getChildAt(childPosition + 1).findViewById(ResourceIds.radioButton1)).isChecked()){
                        ((RadioButton)parent.getChildAt(childPosition + 1).findViewById(ResourceIds.radioButton1)).setChecked(false);
                        selectedCount = selectedCount - 1;
                    }else {
                        ((RadioButton)parent.getChildAt(childPosition + 1).findViewById(ResourceIds.radioButton1)).setChecked(true);
                        selectedCount = selectedCount + 1;
                    }
                    // When the last house row is unchecked, the all row is checked again, so the
                    // list never shows nothing selected.
                    if(selectedCount == 0){
                        ((RadioButton)parent.getChildAt(1).findViewById(ResourceIds.radioButton1)).setChecked(true);
                    }
                }
                return false;
            }
        });
        return view;
    };

    /**
     * Builds the type 8 list of two text rows; a click on either only closes the popup.
     */
    private ListView buildSettingsView() {
        final String[] strings = {"设置","信息"};
        ListView layout = new ListView(context);
        // This ArrayAdapter constructor uses LayoutRes.onlytext as each row's layout and needs
        // that layout to be a TextView.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, app.res.LayoutRes.onlytext, strings);
        layout.setAdapter(adapter);
        layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
            }
        });
        return layout;
    }

    /**
     * Builds the type 4 list: a first group of three mutually exclusive rows, then a second group
     * with the same all-and-house behaviour as buildFilterView, shifted down by the rows above it.
     */
    private ListView buildRangeFilterView() {
        final String[] CHs = FirstPage.houseNames;

        String[] strings = {"范围", "筛选"};
        ArrayList<String[]> childStringsList = new ArrayList<String[]>();
        String[] childStrings1 = {"全部", "活动", "帖子"};
        String[] childStrings2 = {"全部小区"};
        String[] toStrings = Arrays.copyOf(childStrings2,childStrings2.length + CHs.length);
        System.arraycopy(CHs,0,toStrings,childStrings2.length,CHs.length);
        System.out.println(Arrays.toString(toStrings));
        childStringsList.add(childStrings1);
        childStringsList.add(toStrings);
        ExpandableListView view = new ExpandableListView(context);
        view.setGroupIndicator(null);
        view.setPadding(20, 35, 10, 30);
        view.setAdapter(new GroupedListAdapter(context, strings, childStringsList));
        for (int i = 0; i < strings.length; i++) {
            view.expandGroup(i);
        }
        view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        view.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Log.i("====>>>>>>>>>>",groupPosition + "----" + childPosition);
                // Rows 1-3 hold the first group's children, row 4 is the second header, its children start at row 5
                if (groupPosition == 0){
                    // Each branch sets all three rows of the first group, so after any click
                    // exactly one of list rows 1 to 3 is checked.
                    if (childPosition == 0){
                        ((RadioButton)parent.getChildAt(1).findViewById(ResourceIds.radioButton1)).setChecked(true);
                        ((RadioButton)parent.getChildAt(2).findViewById(ResourceIds.radioButton1)).setChecked(false);
                        ((RadioButton)parent.getChildAt(3).findViewById(ResourceIds.radioButton1)).setChecked(false);
                    }else if (childPosition == 1){
                        ((RadioButton)parent.getChildAt(1).findViewById(ResourceIds.radioButton1)).setChecked(false);
                        ((RadioButton)parent.getChildAt(2).findViewById(ResourceIds.radioButton1)).setChecked(true);
                        ((RadioButton)parent.getChildAt(3).findViewById(ResourceIds.radioButton1)).setChecked(false);
                    }else if (childPosition == 2){
                        ((RadioButton)parent.getChildAt(1).findViewById(ResourceIds.radioButton1)).setChecked(false);
                        ((RadioButton)parent.getChildAt(2).findViewById(ResourceIds.radioButton1)).setChecked(false);
                        ((RadioButton)parent.getChildAt(3).findViewById(ResourceIds.radioButton1)).setChecked(true);
                    }
                }else if(groupPosition == 1){
                    if (childPosition == 0){
                        // Follows the same rule as the single-group filter, with the all row at
                        // list row 5 and house rows from row 6 on. With three houses, the loop
                        // clears rows 6, 7 and 8.
                        if(!((RadioButton)parent.getChildAt(5).findViewById(ResourceIds.radioButton1)).isChecked()){
                            ((RadioButton)parent.getChildAt(5).findViewById(ResourceIds.radioButton1)).setChecked(true);
                            for (int i = 6; i < CHs.length + 6; i++) {
                                View row = parent.getChildAt(i - parent.getFirstVisiblePosition());
                                if (row == null) {
                                    continue;
                                }
                                ((RadioButton)row.findViewById(ResourceIds.radioButton1)).setChecked(false);
                            }
                            selectedCount = 0;
                        }
                   }else {
                        ((RadioButton)parent.getChildAt(5).findViewById(ResourceIds.radioButton1)).setChecked(false);
                        // childPosition + 5 maps child n of the second group to its list row, so
                        // child 1, the first house, is row 6.
                        if(((RadioButton)parent.getChildAt(childPosition + 5).findViewById(ResourceIds.radioButton1)).isChecked()){
                            ((RadioButton)parent.getChildAt(childPosition + 5).findViewById(ResourceIds.radioButton1)).setChecked(false);
                            selectedCount = selectedCount - 1;
                        }else {
                            ((RadioButton)parent.getChildAt(childPosition + 5).findViewById(ResourceIds.radioButton1)).setChecked(true);
                            selectedCount = selectedCount + 1;
                        }
                        if(selectedCount == 0){
                            ((RadioButton)parent.getChildAt(5).findViewById(ResourceIds.radioButton1)).setChecked(true);
                        }
                    }
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Gives every type the same look: wrap-content size, focusable and outside-touchable with a
     * background drawable. setupForType then overrides the width for the types it knows.
     */
    private void applyAppearance() {
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(MipmapIds.test_dialog));
    }

    /**
     * Builds the type 2 list with a single row; bind must run before a click for the callback to
     * be reached.
     */
    private ListView buildUndoView() {
        final String[] strings = {"撤回"};
        ListView layout = new ListView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, app.res.LayoutRes.onlytext, strings);
        layout.setAdapter(adapter);
        layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                // The map holds type "1" as a String, the text, and the position field rather than
                // the clicked row p, both set by bind. Nothing is sent while callback is null.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("type","1");
                map.put("text","撤回");
                map.put("position",position);
                if(callback != null){
                    callback.call(map);
                }
                dismiss();
            }
        });
        return layout;
    }

    /**
     * Builds the type 3 list of two rows; each click toasts text naming the sipAccount given to
     * the constructor, then closes the popup.
     */
    private ListView buildModifyView() {
        final String[] strings = {"修改", "撤回"};
        ListView layout = new ListView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, app.res.LayoutRes.onlytext, strings);
        layout.setAdapter(adapter);
        layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position == 0){
                    Toast.makeText(context,"修改发送给sipAccount="+sipAccount+"的通行证",Toast.LENGTH_SHORT).show();
                }else if(position == 1){
                    Toast.makeText(context,"撤回发送给sipAccount="+sipAccount+"的通行证",Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });
        return layout;
    }

    /**
     * Builds the list for types 0 and 1 from the same two rows, with the type only choosing which
     * toast texts the clicks show. It is copied into the final local tpe, which the switch below
     * reads.
     */
    private ListView buildSearchView(int type) {
        final String[] strings = {"搜索", "清空过期的"};
        final int tpe = type;
        ListView layout = new ListView(context);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, app.res.LayoutRes.onlytext, strings);
        layout.setAdapter(adapter);
        layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only 0 and 1 are handled, and setupForType passes only these two; any other
                // value would skip the toasts and just dismiss.
                switch (tpe) {
                    case 0:
                        Log.i("========>>>>", type + ":" + strings[position]);
                        if (position == 0) {
                            Toast.makeText(context, "对发出的通行证进行搜索", Toast.LENGTH_SHORT).show();
                        } else if (position == 1) {
                            Toast.makeText(context, "删除发出的已过期的通行证进", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        Log.i("========>>>>", type + ":" + strings[position]);
                        if (position == 0) {
                            Toast.makeText(context, "对收到的通行证进行搜索", Toast.LENGTH_SHORT).show();
                        } else if (position == 1) {
                            Toast.makeText(context, "删除收到的已过期的通行证进", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                dismiss();
            }
        });
        return layout;
    }



    /**
     * Runs applyAppearance first so each case's setWidth replaces the WRAP_CONTENT width. Types
     * without a case keep WRAP_CONTENT and get no content view.
     */
    private void setupForType(int type) {
        applyAppearance();
        switch (type) {
            case 0:
                this.setWidth(screenWidth / 3);
                this.setContentView(buildSearchView(type));
                break;
            case 1:
                this.setWidth(screenWidth / 3);
                this.setContentView(buildSearchView(type));
                break;
            case 2:
                this.setWidth((int)(screenWidth/5.7));
                this.setContentView(buildUndoView());
                break;
            case 3:
                this.setWidth((int)(screenWidth/5.7));
                this.setContentView(buildModifyView());
                break;
            case 8:
                this.setWidth((int)(screenWidth/5.7));
                this.setContentView(buildSettingsView());
                break;
            case 7:
                this.setWidth((int)(screenWidth/2.2));
                this.setContentView(buildFilterView());
                break;
            case 4:
                this.setWidth((int)(screenWidth/2.2));
                this.setContentView(buildRangeFilterView());
                break;
            default:
                break;
        }
    }



}
