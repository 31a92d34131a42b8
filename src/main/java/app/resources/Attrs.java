package app.resources;

/**
 * Holds integer resource ids for attributes, one static field per name, for code that refers to
 * these attributes by id. The fields are public and not final, so any code can reassign them and
 * every later reader sees the new value. Use the values as given.
 */
public abstract class Attrs {
    public static int alpha = 2130968625;
    public static int fastScrollEnabled = 2130968791;
    public static int fastScrollHorizontalThumbDrawable = 2130968792;
    public static int fastScrollHorizontalTrackDrawable = 2130968793;
    public static int fastScrollVerticalThumbDrawable = 2130968794;
    public static int fastScrollVerticalTrackDrawable = 2130968795;
    public static int font = 2130968801;
    public static int fontProviderAuthority = 2130968803;
    public static int fontProviderCerts = 2130968804;
    public static int fontProviderFetchStrategy = 2130968806;
    public static int fontProviderFetchTimeout = 2130968807;
    public static int fontProviderPackage = 2130968808;
    public static int fontProviderQuery = 2130968809;
    public static int fontStyle = 2130968811;
    public static int fontVariationSettings = 2130968812;
    public static int fontWeight = 2130968813;
    public static int layoutManager = 2130968894;
    public static int recyclerViewStyle = 2130969077;
    public static int reverseLayout = 2130969078;
    public static int spanCount = 2130969100;
    public static int stackFromEnd = 2130969118;
    public static int ttcIndex = 2130969201;
}
