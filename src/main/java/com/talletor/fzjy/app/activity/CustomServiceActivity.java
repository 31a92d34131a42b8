/*
 * A feedback form with question text and a grid of picture thumbnails. The pictures list always
 * ends with a "plus" tile. Tapping any tile records its index, toggles the photo picker panel and
 * sets a save path for that index. A gallery result (request 1) or a camera result (request 2)
 * then reaches addPicture, which inserts a new thumbnail before the plus tile or replaces the
 * tapped one, and resizes the grid. Submitting non-empty text clears the text and resets the grid
 * to the plus tile alone.
 */
package com.talletor.fzjy.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.talletor.fzjy.app.AppConstants;
import com.talletor.fzjy.app.mine.PhotoPicker;
import com.talletor.util.AppUtils;
import com.talletor.util.QrCodeUtils;
import com.talletor.widget.GridMeasureUtil;

import app.res.ResourceIds;
import app.res.LayoutRes;
import app.res.MipmapIds;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.ImageAdapter2;

public class CustomServiceActivity extends BaseActivity {
    private ImageAdapter2 gridAdapter;
    private EditText questionEdit;
    private Button submitButton;
    private GridView gridView;

    private PhotoPicker picker;
    private String currentPicPath;

    /**
     * Thumbnails come first and the plus tile addBitmap comes last, so pictures.size() - 1 is
     * always the plus tile's index.
     */
    private List<Bitmap> pictures = new ArrayList<Bitmap>();
    private Bitmap addBitmap;
    /**
     * Grid position of the last tapped tile. addPicture compares it with the plus tile's index.
     */
    private int selectedIndex;
    /**
     * Every tile, including the plus tile, is scaled to 150 by 150.
     */
    private final int picWidth = 150, picHeight = 150;

    /**
     * 调整gridviw的高度以显示所有的图片
     *
     * @param row
     */
    private void adjustGridHeight(int row) {

        // The height is the measured item height times the row count. For example, an item height
        // of 160 with 2 rows gives 320.
        int itemHeight = GridMeasureUtil.measureItemHeight(gridAdapter, gridView);

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        int heightItem = row;
        params.height = itemHeight * heightItem;

        gridView.setLayoutParams(params);
    }

    private void addPicture(String picPath) {
        // Example: with pictures = [plus], tapping position 0 matches size - 1, so the new bitmap
        // goes in at index 0, giving [pic, plus]. Tapping position 0 again then replaces pic.
        if (selectedIndex == pictures.size() - 1) {
            pictures.add(pictures.size() - 1, QrCodeUtils.loadScaledBitmap(picPath, picWidth, picHeight));
        } else {
            pictures.set(selectedIndex, QrCodeUtils.loadScaledBitmap(picPath, picWidth, picHeight));
        }
        gridAdapter.setBitmaps(pictures);
        // Up to four tiles, the plus tile included, fit one row. Five or more get two rows, and
        // the height stays at two rows for any larger count.
        if (pictures.size() <= 4) {
            adjustGridHeight(1);
        } else {
            adjustGridHeight(2);
        }
    }

    /**
     * 初始化gridview
     */
    private void initGrid() {
        gridAdapter = new ImageAdapter2(CustomServiceActivity.this);

        // 添加加号图片

        addBitmap = Bitmap
                .createScaledBitmap(addBitmap, picWidth, picHeight, true);
        pictures.add(addBitmap);

        gridAdapter.setBitmaps(pictures);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                selectedIndex = position;  // 记录选择的gridview position
                // Each tap flips the picker panel open or closed. The save path below is set
                // either way.
                if (picker.isPicking()) {
                    picker.setPicking(false);
                    picker.togglePanel(false);
                } else {
                    picker.setPicking(true);
                    picker.togglePanel(true);
                }

                // The path is per tile: index 2 gives picDir + "question_pic2.jpg". The camera
                // branch of onActivityResult reads the same currentPicPath.
                currentPicPath = AppConstants.picDir + "question_pic"
                        + selectedIndex + ".jpg";
                picker.setDirectory(currentPicPath); // 指定存储图片路径
            }
        });
    }

    private void initViews() {
        questionEdit = (EditText) findViewById(ResourceIds.ed_question);
        gridView = (GridView) findViewById(ResourceIds.gv_customservice);
        submitButton = (Button) findViewById(ResourceIds.submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is rejected with a toast, and the pictures are kept.
                if (!questionEdit.getText().toString().equals("")) {
                    if (pictures.size() > 0) {
                    } else {
                    }
                    questionEdit.setText("");

                    // Resets to the plus tile alone, which by the rule in addPicture is one row.
                    pictures.clear();
                    pictures.add(addBitmap);
                    gridAdapter.setBitmaps(pictures);
                    adjustGridHeight(1);

                    AppUtils.showToast(CustomServiceActivity.this, "已收到，我们会第一时间处理您的反馈！");
                } else {
                    AppUtils.showToast(CustomServiceActivity.this, "请填写内容");
                }
            }
        });

        // 添加图片按钮
        addBitmap = BitmapFactory.decodeResource(this.getResources(), MipmapIds.add_appkefu);
        picker = new PhotoPicker();
        // setContext returns the picker, so showOptions is called on that same instance.
        picker.setContext(this).showOptions();
        initGrid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the gallery path: the returned content Uri is resolved to a file path
        // through the MediaStore DATA column.
        if (requestCode == 1) {
            // gallery
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection,
                            null, null, null);
                    // Only the first row of the query is read.
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    picker.setPath(cursor.getString(columnIndex));
                    cursor.close();
                    addPicture(picker.getPath());
                }
            }
        } else if (requestCode == 2) {
            // camera
            if (picker.getFile() != null && picker.getFile().exists()
                    && resultCode == Activity.RESULT_OK) {

                picker.scanSavedFile();
                addPicture(currentPicPath);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_custom_service);
        // initViews decodes addBitmap, then builds the picker and the grid.
        initViews();
    }
}
