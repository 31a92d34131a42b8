package app.res;

/** Menu resource numbers, taken from the R that aapt builds. */
public final class MenuRes {
    public static final int popupcheckmenu = com.talletor.fzjy.R.menu.popupcheckmenu;

    private MenuRes() {
    }
}
