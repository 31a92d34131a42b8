/*
 * Re-exports styleable attribute arrays and their indexes from the app's generated R for the
 * picker's custom views.
 */
package app.picker;

/** Styleable resource numbers, taken from the R that aapt builds. */
public final class Styleables {
    /**
     * Each int[] lists the attributes of one view. The int constants that follow it are indexes
     * into that array for reading a TypedArray from obtainStyledAttributes.
     */
    public static final int[] Common_View = com.talletor.fzjy.R.styleable.Common_View;
    public static final int Common_View_labelTextColor = com.talletor.fzjy.R.styleable.Common_View_labelTextColor;
    public static final int Common_View_myStrokeColor = com.talletor.fzjy.R.styleable.Common_View_myStrokeColor;
    public static final int Common_View_myTextSize = com.talletor.fzjy.R.styleable.Common_View_myTextSize;
    /**
     * LimitLengthEditLayout_hint and _maxLength are valid only as indexes into this array, not
     * into Common_View or the others.
     */
    public static final int[] LimitLengthEditLayout = com.talletor.fzjy.R.styleable.LimitLengthEditLayout;
    public static final int LimitLengthEditLayout_hint = com.talletor.fzjy.R.styleable.LimitLengthEditLayout_hint;
    public static final int LimitLengthEditLayout_maxLength = com.talletor.fzjy.R.styleable.LimitLengthEditLayout_maxLength;
    /**
     * The four PhotoProgressView_ indexes that follow are read against this array; using them with
     * another array reads the wrong attribute.
     */
    public static final int[] PhotoProgressView = com.talletor.fzjy.R.styleable.PhotoProgressView;
    public static final int PhotoProgressView_backgroundColor = com.talletor.fzjy.R.styleable.PhotoProgressView_backgroundColor;
    public static final int PhotoProgressView_max = com.talletor.fzjy.R.styleable.PhotoProgressView_max;
    public static final int PhotoProgressView_progress = com.talletor.fzjy.R.styleable.PhotoProgressView_progress;
    public static final int PhotoProgressView_textColor = com.talletor.fzjy.R.styleable.PhotoProgressView_textColor;
    /**
     * TitleLayout_label indexes into this array.
     */
    public static final int[] TitleLayout = com.talletor.fzjy.R.styleable.TitleLayout;
    public static final int TitleLayout_label = com.talletor.fzjy.R.styleable.TitleLayout_label;

    private Styleables() {
    }
}
