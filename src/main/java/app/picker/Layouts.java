/*
 * Re-exports layout ids from the app's generated R so that picker code reads them through one
 * holder.
 */
package app.picker;

/** Layout resource numbers, taken from the R that aapt builds. */
public final class Layouts {
    /**
     * Each name must match a layout file. If a file is renamed or removed, compilation fails here
     * rather than at runtime.
     */
    public static final int bottom_number_picker_dialog = com.talletor.fzjy.R.layout.bottom_number_picker_dialog;
    public static final int c_activity_make_media = com.talletor.fzjy.R.layout.c_activity_make_media;
    public static final int c_activity_make_media_camera_show = com.talletor.fzjy.R.layout.c_activity_make_media_camera_show;
    public static final int c_activity_make_media_record_preview = com.talletor.fzjy.R.layout.c_activity_make_media_record_preview;
    public static final int c_popup_list_item = com.talletor.fzjy.R.layout.c_popup_list_item;
    public static final int c_single_recycler_view = com.talletor.fzjy.R.layout.c_single_recycler_view;
    public static final int dialog_picker = com.talletor.fzjy.R.layout.dialog_picker;
    public static final int item_title_layout = com.talletor.fzjy.R.layout.item_title_layout;
    public static final int view_page_fling = com.talletor.fzjy.R.layout.view_page_fling;

    private Layouts() {
    }
}
