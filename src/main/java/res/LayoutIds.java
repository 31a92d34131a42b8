package res;

/** Layout resource numbers, taken from the R that aapt builds. */
public final class LayoutIds {
    public static final int activity_ps_carinfo_add = com.talletor.fzjy.R.layout.activity_ps_carinfo_add;
    public static final int activity_ps_manager_repair_detail = com.talletor.fzjy.R.layout.activity_ps_manager_repair_detail;
    // SearchHouseActivity's search page: its list is a RecyclerView, where SearchVillageActivity's is a ListView.
    public static final int activity_search_village = com.talletor.fzjy.R.layout.activity_search_house;
    public static final int popup_window_repair_price = com.talletor.fzjy.R.layout.popup_window_repair_price;
    public static final int v_activity_second_page = com.talletor.fzjy.R.layout.v_activity_second_page;
    public static final int v_fragment_interact_page = com.talletor.fzjy.R.layout.v_fragment_interact_page;
    public static final int v_fragment_mine_page = com.talletor.fzjy.R.layout.v_fragment_mine_page;
    public static final int v_fragment_second_repair = com.talletor.fzjy.R.layout.v_fragment_second_repair;

    private LayoutIds() {
    }
}
