/*
 * Maps attribute names to int ids: each field holds one id, and the class has no methods, so
 * callers read the values directly as AttrIds.name. The values form one unbroken run in
 * declaration order. It starts at 0x7f040000 and rises by exactly one per field up to 0x7f0402aa,
 * which gives 683 distinct ids. Any id in that range can therefore be turned into a zero-based
 * position by subtracting 0x7f040000. The fields are static and not final, so they are state
 * shared by every reader; nothing in the class reassigns them after class initialization, and no
 * call order is required.
 */
package app.res;

/**
 * Attribute resource ids.
 */
public abstract class AttrIds {
    /**
     * First id in the run. 0x7f040000 is 2130968576 in decimal, and each later field equals this
     * value plus its zero-based position, so the field at position n holds 0x7f040000 + n. The
     * highest hex digit of every value here is 7, so every value is positive as a signed int, and
     * comparing ids as ints gives the same order as comparing their hex digits.
     */
    public static int actionBarDivider = 0x7f040000;      //app:actionBarDivider
    public static int actionBarItemBackground = 0x7f040001;      //app:actionBarItemBackground
    /**
     * The trailing comments repeat the field name after an app: prefix, sometimes with and
     * sometimes without a space after the slashes. They are plain comments, so nothing checks that
     * they agree with the field. Only the identifier on the left can be reached from code.
     */
    public static int actionBarPopupTheme = 0x7f040002;      // app:actionBarPopupTheme
    /**
     * Like every field in the class, this one is public static but not final, so it is not a
     * constant expression. It cannot be a case label in a switch. Its value is read at run time
     * rather than copied into other classes when they compile. An assignment anywhere in the
     * program changes what every later reader sees.
     */
    public static int actionBarSize = 0x7f040003;      // app:actionBarSize
    public static int actionBarSplitStyle = 0x7f040004;      // app:actionBarSplitStyle
    public static int actionBarStyle = 0x7f040005;      // app:actionBarStyle
    public static int actionBarTabBarStyle = 0x7f040006;      // app:actionBarTabBarStyle
    public static int actionBarTabStyle = 0x7f040007;      // app:actionBarTabStyle
    public static int actionBarTabTextStyle = 0x7f040008;      // app:actionBarTabTextStyle
    public static int actionBarTheme = 0x7f040009;      // app:actionBarTheme
    public static int actionBarWidgetTheme = 0x7f04000a;      // app:actionBarWidgetTheme
    public static int actionButtonStyle = 0x7f04000b;      // app:actionButtonStyle
    public static int actionDropDownStyle = 0x7f04000c;      // app:actionDropDownStyle
    public static int actionLayout = 0x7f04000d;      // app:actionLayout
    public static int actionMenuTextAppearance = 0x7f04000e;      // app:actionMenuTextAppearance
    public static int actionMenuTextColor = 0x7f04000f;      // app:actionMenuTextColor
    public static int actionModeBackground = 0x7f040010;      // app:actionModeBackground
    public static int actionModeCloseButtonStyle = 0x7f040011;      // app:actionModeCloseButtonStyle
    public static int actionModeCloseContentDescription = 0x7f040012;      // app:actionModeCloseContentDescription
    public static int actionModeCloseDrawable = 0x7f040013;      // app:actionModeCloseDrawable
    public static int actionModeCopyDrawable = 0x7f040014;      // app:actionModeCopyDrawable
    public static int actionModeCutDrawable = 0x7f040015;      // app:actionModeCutDrawable
    public static int actionModeFindDrawable = 0x7f040016;      // app:actionModeFindDrawable
    public static int actionModePasteDrawable = 0x7f040017;      // app:actionModePasteDrawable
    public static int actionModePopupWindowStyle = 0x7f040018;      // app:actionModePopupWindowStyle
    public static int actionModeSelectAllDrawable = 0x7f040019;      // app:actionModeSelectAllDrawable
    public static int actionModeShareDrawable = 0x7f04001a;      // app:actionModeShareDrawable
    public static int actionModeSplitBackground = 0x7f04001b;      // app:actionModeSplitBackground
    public static int actionModeStyle = 0x7f04001c;      // app:actionModeStyle
    public static int actionModeTheme = 0x7f04001d;      // app:actionModeTheme
    public static int actionModeWebSearchDrawable = 0x7f04001e;      // app:actionModeWebSearchDrawable
    public static int actionOverflowButtonStyle = 0x7f04001f;      // app:actionOverflowButtonStyle
    public static int actionOverflowMenuStyle = 0x7f040020;      // app:actionOverflowMenuStyle
    public static int actionProviderClass = 0x7f040021;      // app:actionProviderClass
    public static int actionViewClass = 0x7f040022;      // app:actionViewClass
    public static int activityAction = 0x7f040023;      // app:activityAction
    public static int activityChooserViewStyle = 0x7f040024;      // app:activityChooserViewStyle
    public static int activityName = 0x7f040025;      // app:activityName
    /**
     * Six album_ ids follow, from 0x7f040026 to 0x7f04002b. 0x2b minus 0x26 is 5, one less than
     * the six fields in the group. The same relation, last minus first equals count minus one,
     * holds for any block of neighbouring fields in this class, because the run has no gaps.
     */
    public static int album_dropdown_count_color = 0x7f040026;      // app:album_dropdown_count_color
    public static int album_dropdown_title_color = 0x7f040027;      // app:album_dropdown_title_color
    public static int album_element_color = 0x7f040028;      // app:album_element_color
    public static int album_emptyView = 0x7f040029;      // app:album_emptyView
    public static int album_emptyView_textColor = 0x7f04002a;      // app:album_emptyView_textColor
    public static int album_thumbnail_placeholder = 0x7f04002b; // app:album_thumbnail_placeholder
    public static int alertDialogButtonGroupStyle = 0x7f04002c;      // app:alertDialogButtonGroupStyle
    public static int alertDialogCenterButtons = 0x7f04002d;      // app:alertDialogCenterButtons
    public static int alertDialogStyle = 0x7f04002e;      // app:alertDialogStyle
    public static int alertDialogTheme = 0x7f04002f;      // app:alertDialogTheme
    public static int allowStacking = 0x7f040030;      // app:allowStacking
    /**
     * Short, common names such as alpha sit in the same run as the longer ones. 0x7f040031 is
     * offset 0x31, or 49, from the first field, which matches alpha being the fiftieth field
     * declared, since counting starts at zero.
     */
    public static int alpha = 0x7f040031;      // app:alpha
    public static int alphabeticModifiers = 0x7f040032;      // app:alphabeticModifiers
    public static int alwaysExpand = 0x7f040033;      // app:alwaysExpand
    public static int animationBackgroundColor = 0x7f040034;      // app:animationBackgroundColor
    public static int arrowHeadLength = 0x7f040035;      // app:arrowHeadLength
    public static int arrowShaftLength = 0x7f040036;      // app:arrowShaftLength
    public static int autoCompleteTextViewStyle = 0x7f040037;      // app:autoCompleteTextViewStyle
    public static int autoSizeMaxTextSize = 0x7f040038;      // app:autoSizeMaxTextSize
    public static int autoSizeMinTextSize = 0x7f040039;      // app:autoSizeMinTextSize
    public static int autoSizePresetSizes = 0x7f04003a;      // app:autoSizePresetSizes
    public static int autoSizeStepGranularity = 0x7f04003b;      // app:autoSizeStepGranularity
    public static int autoSizeTextType = 0x7f04003c;      // app:autoSizeTextType
    /**
     * The step from 0x7f04003c on the line above to 0x7f04003d here is one, as it is everywhere in
     * the table. No gap exists inside the run to receive a new id. A new field that keeps the run
     * unbroken either takes 0x7f0402ab after the last field, or forces every later value to be
     * edited up by one.
     */
    public static int backButton = 0x7f04003d;            // app:backButton
    /**
     * Worked conversion from id back to field: 0x7f04003e minus 0x7f040000 is 0x3e, which is 62,
     * so this is the field at zero-based position 62. In decimal its value is 2130968576 + 62 =
     * 2130968638.
     */
    public static int background = 0x7f04003e;      //app:background
    public static int backgroundColor = 0x7f04003f;      //app:backgroundColor
    public static int backgroundSplit = 0x7f040040;      //app:backgroundSplit
    public static int backgroundStacked = 0x7f040041;      //app:backgroundStacked
    public static int backgroundTint = 0x7f040042;      //app:backgroundTint
    public static int backgroundTintMode = 0x7f040043;      //app:backgroundTintMode
    /**
     * The banner_ group holds 22 ids, 0x7f040044 through 0x7f040059. 0x59 minus 0x44 is 21, and
     * adding one for the first field gives 22, matching the fields from banner_auto_loop to
     * banner_round_top_right.
     */
    public static int banner_auto_loop = 0x7f040044;      // app:banner_auto_loop
    public static int banner_indicator_gravity = 0x7f040045;      // app:banner_indicator_gravity
    public static int banner_indicator_height = 0x7f040046;      // app:banner_indicator_height
    public static int banner_indicator_margin = 0x7f040047;      // app:banner_indicator_margin
    public static int banner_indicator_marginBottom = 0x7f040048;      // app:banner_indicator_marginBottom
    public static int banner_indicator_marginLeft = 0x7f040049;      // app:banner_indicator_marginLeft
    public static int banner_indicator_marginRight = 0x7f04004a;      // app:banner_indicator_marginRight
    public static int banner_indicator_marginTop = 0x7f04004b;      // app:banner_indicator_marginTop
    public static int banner_indicator_normal_color = 0x7f04004c;      // app:banner_indicator_normal_color
    public static int banner_indicator_normal_width = 0x7f04004d;      // app:banner_indicator_normal_width
    public static int banner_indicator_radius = 0x7f04004e;      // app:banner_indicator_radius
    public static int banner_indicator_selected_color = 0x7f04004f;      // app:banner_indicator_selected_color
    public static int banner_indicator_selected_width = 0x7f040050;      // app:banner_indicator_selected_width
    public static int banner_indicator_space = 0x7f040051;      // app:banner_indicator_space
    public static int banner_infinite_loop = 0x7f040052;      // app:banner_infinite_loop
    public static int banner_loop_time = 0x7f040053;      // app:banner_loop_time
    public static int banner_orientation = 0x7f040054;      // app:banner_orientation
    public static int banner_radius = 0x7f040055;      // app:banner_radius
    public static int banner_round_bottom_left = 0x7f040056;      // app:banner_round_bottom_left
    public static int banner_round_bottom_right = 0x7f040057;      // app:banner_round_bottom_right
    public static int banner_round_top_left = 0x7f040058;      // app:banner_round_top_left
    public static int banner_round_top_right = 0x7f040059;      // app:banner_round_top_right
    public static int barLength = 0x7f04005a;      // app:barLength
    public static int barrierAllowsGoneWidgets = 0x7f04005b; // app:barrierAllowsGoneWidgets
    public static int barrierDirection = 0x7f04005c;      // app:barrierDirection
    /**
     * bgColor and borderColor hold 0x7f04005d and 0x7f04005e. Every field has its own value, so
     * comparing one id against these two fields can match at most one of them. That holds for any
     * pair of fields in the class, which makes a chain of equality tests against these fields
     * unambiguous.
     */
    public static int bgColor = 0x7f04005d;            // app:bgColor
    public static int borderColor = 0x7f04005e;            // app:borderColor
    public static int borderOverlay = 0x7f04005f;            // app:borderOverlay
    public static int borderWidth = 0x7f040060;            // app:borderWidth
    public static int borderlessButtonStyle = 0x7f040061;      // app:borderlessButtonStyle
    public static int bottomToolbar_apply_textColor = 0x7f040062;      // app:bottomToolbar_apply_textColor
    public static int bottomToolbar_bg = 0x7f040063;      // app:bottomToolbar_bg
    public static int bottomToolbar_preview_textColor = 0x7f040064;      // app:bottomToolbar_preview_textColor
    public static int buttonBarButtonStyle = 0x7f040065;      // app:buttonBarButtonStyle
    public static int buttonBarNegativeButtonStyle = 0x7f040066;      // app:buttonBarNegativeButtonStyle
    public static int buttonBarNeutralButtonStyle = 0x7f040067;      // app:buttonBarNeutralButtonStyle
    public static int buttonBarPositiveButtonStyle = 0x7f040068;      // app:buttonBarPositiveButtonStyle
    public static int buttonBarStyle = 0x7f040069;      // app:buttonBarStyle
    public static int buttonCompat = 0x7f04006a;      // app:buttonCompat
    public static int buttonGravity = 0x7f04006b;      // app:buttonGravity
    public static int buttonIconDimen = 0x7f04006c;      // app:buttonIconDimen
    public static int buttonPanelSideLayout = 0x7f04006d;      // app:buttonPanelSideLayout
    public static int buttonStyle = 0x7f04006e;      // app:buttonStyle
    public static int buttonStyleSmall = 0x7f04006f;      // app:buttonStyleSmall
    public static int buttonTint = 0x7f040070;      // app:buttonTint
    public static int buttonTintMode = 0x7f040071;      // app:buttonTintMode
    /**
     * capture_textColor is offset 0x72, or 114. The card fields right after it run from 0x7f040073
     * for cardBackgroundColor to 0x7f040079 for cardViewStyle, which makes seven ids.
     */
    public static int capture_textColor = 0x7f040072;      // app:capture_textColor
    public static int cardBackgroundColor = 0x7f040073;      // app:cardBackgroundColor
    public static int cardCornerRadius = 0x7f040074;      //  app:cardCornerRadius
    public static int cardElevation = 0x7f040075;      //  app:cardElevation
    public static int cardMaxElevation = 0x7f040076;      //  app:cardMaxElevation
    public static int cardPreventCornerOverlap = 0x7f040077;      //  app:cardPreventCornerOverlap
    public static int cardUseCompatPadding = 0x7f040078;      //  app:cardUseCompatPadding
    public static int cardViewStyle = 0x7f040079;      // app:cardViewStyle
    public static int centered = 0x7f04007a;          //app:centered
    public static int chainUseRtl = 0x7f04007b;      //app:chainUseRtl
    public static int checkMarkCompat = 0x7f04007c;      //app:checkMarkCompat
    public static int checkMarkTint = 0x7f04007d;      //app:checkMarkTint
    public static int checkMarkTintMode = 0x7f04007e;      //app:checkMarkTintMode
    public static int checkboxStyle = 0x7f04007f;      //app:checkboxStyle
    public static int checked = 0x7f040080;            //app:checked
    public static int checkedColor = 0x7f040081;      //app:checkedColor
    public static int checkedPosition = 0x7f040082;      //app:checkedPosition
    public static int checkedTextViewStyle = 0x7f040083;      //app:checkedTextViewStyle
    /**
     * Four civ_ ids, 0x7f040084 to 0x7f040087, sit between checkedTextViewStyle and clearTop. The
     * shared prefix groups them only visually: the class offers no lookup by prefix or by name, so
     * code has to reference each field by its identifier.
     */
    public static int civ_border_color = 0x7f040084;      // app:civ_border_color
    public static int civ_border_overlay = 0x7f040085;      // app:civ_border_overlay
    public static int civ_border_width = 0x7f040086;      //app:civ_border_width
    public static int civ_fill_color = 0x7f040087;      //app:civ_fill_color
    public static int clearTop = 0x7f040088;        //app:clearTop
    /**
     * clipPadding has no trailing name comment. Its value 0x7f040089 still fits the run, one more
     * than clearTop's 0x7f040088, because each value is written out as a literal rather than
     * derived from anything.
     */
    public static int clipPadding = 0x7f040089;
    public static int closeIcon = 0x7f04008a;      //app:closeIcon
    public static int closeItemLayout = 0x7f04008b;      //app:closeItemLayout
    public static int collapseContentDescription = 0x7f04008c;      //app:collapseContentDescription
    public static int collapseIcon = 0x7f04008d;      //app:collapseIcon
    /**
     * color is offset 0x8e, or 142. The ten fields from colorAccent to colorSwitchThumbNormal that
     * follow take 0x7f04008f through 0x7f040098.
     */
    public static int color = 0x7f04008e;      //app:color
    public static int colorAccent = 0x7f04008f;      //app:colorAccent
    public static int colorBackgroundFloating = 0x7f040090;      //app:colorBackgroundFloating
    public static int colorButtonNormal = 0x7f040091;      //app:colorButtonNormal
    public static int colorControlActivated = 0x7f040092;      //app:colorControlActivated
    public static int colorControlHighlight = 0x7f040093;      //app:colorControlHighlight
    public static int colorControlNormal = 0x7f040094;      //app:colorControlNormal
    public static int colorError = 0x7f040095;      //app:colorError
    public static int colorPrimary = 0x7f040096;      //app:colorPrimary
    public static int colorPrimaryDark = 0x7f040097;      //app:colorPrimaryDark
    public static int colorSwitchThumbNormal = 0x7f040098;      //app:colorSwitchThumbNormal
    public static int columnCount = 0x7f040099;      //app:columnCount
    public static int commitIcon = 0x7f04009a;      //app:commitIcon
    /**
     * constraintSet at 0x7f04009b and constraint_referenced_ids at 0x7f04009c are separate ids
     * even though their names share a stem. Code that needs one of them must use the exact
     * identifier, because the two values differ by one and are never interchangeable.
     */
    public static int constraintSet = 0x7f04009b;      //app:constraintSet
    public static int constraint_referenced_ids = 0x7f04009c;      // app:constraint_referenced_ids
    public static int content = 0x7f04009d;      //app:content
    public static int contentDescription = 0x7f04009e;      //app:contentDescription
    public static int contentInsetEnd = 0x7f04009f;      //app:contentInsetEnd
    public static int contentInsetEndWithActions = 0x7f0400a0;      //app:contentInsetEndWithActions
    public static int contentInsetLeft = 0x7f0400a1;      //app:contentInsetLeft
    public static int contentInsetRight = 0x7f0400a2;      //app:contentInsetRight
    public static int contentInsetStart = 0x7f0400a3;      //app:contentInsetStart
    public static int contentInsetStartWithNavigation = 0x7f0400a4;      //app:contentInsetStartWithNavigation
    public static int contentPadding = 0x7f0400a5;      // app:contentPadding
    public static int contentPaddingBottom = 0x7f0400a6;      // app:contentPaddingBottom
    public static int contentPaddingLeft = 0x7f0400a7;      // app:contentPaddingLeft
    public static int contentPaddingRight = 0x7f0400a8;      // app:contentPaddingRight
    public static int contentPaddingTop = 0x7f0400a9;      // app:contentPaddingTop
    public static int controlBackground = 0x7f0400aa;      //app:controlBackground
    public static int coordinatorLayoutStyle = 0x7f0400ab;      //app:coordinatorLayoutStyle
    public static int customNavigationLayout = 0x7f0400ac;      //app:customNavigationLayout
    public static int defaultQueryHint = 0x7f0400ad;      //app:defaultQueryHint
    public static int dialogCornerRadius = 0x7f0400ae;      //app:dialogCornerRadius
    public static int dialogPreferredPadding = 0x7f0400af;      //app:dialogPreferredPadding
    public static int dialogTheme = 0x7f0400b0;      //app:dialogTheme
    public static int direction = 0x7f0400b1;      //app:direction
    public static int displayOptions = 0x7f0400b2;      //app:displayOptions
    /**
     * The divider group runs from divider at 0x7f0400b3 to dividerVertical at 0x7f0400b9, seven
     * ids in all. 0xb9 minus 0xb3 is 6, plus one for the first field.
     */
    public static int divider = 0x7f0400b3;      //app:divider
    public static int dividerColor = 0x7f0400b4;      //app:dividerColor
    public static int dividerHeight = 0x7f0400b5;      //app:dividerHeight
    public static int dividerHorizontal = 0x7f0400b6;      //app:dividerHorizontal
    public static int dividerLineColor = 0x7f0400b7;      //app:dividerLineColor
    public static int dividerPadding = 0x7f0400b8;      //app:dividerPadding
    public static int dividerVertical = 0x7f0400b9;      //app:dividerVertical
    public static int dragRangeMaxRatio = 0x7f0400ba;      //app:dragRangeMaxRatio
    public static int dragRangeMinRatio = 0x7f0400bb;      //app:dragRangeMinRatio
    public static int drawableBottomCompat = 0x7f0400bc;      //app:drawableBottomCompat
    public static int drawableEndCompat = 0x7f0400bd;      //app:drawableEndCompat
    public static int drawableLeftCompat = 0x7f0400be;      //app:drawableLeftCompat
    public static int drawableRightCompat = 0x7f0400bf;      //app:drawableRightCompat
    public static int drawableSize = 0x7f0400c0;      //app:drawableSize
    public static int drawableStartCompat = 0x7f0400c1;      //app:drawableStartCompat
    public static int drawableTint = 0x7f0400c2;      //app:drawableTint
    public static int drawableTintMode = 0x7f0400c3;      //app:drawableTintMode
    public static int drawableTopCompat = 0x7f0400c4;      //app:drawableTopCompat
    public static int drawerArrowStyle = 0x7f0400c5;      //app:drawerArrowStyle
    public static int dropDownListViewStyle = 0x7f0400c6;      //app:dropDownListViewStyle
    public static int dropdownListPreferredItemHeight = 0x7f0400c7;      //app:dropdownListPreferredItemHeight
    public static int editTextBackground = 0x7f0400c8;      //app:editTextBackground
    public static int editTextColor = 0x7f0400c9;      //app:editTextColor
    public static int editTextStyle = 0x7f0400ca;      //app:editTextStyle
    public static int editable = 0x7f0400cb;      //app:editable
    public static int elevation = 0x7f0400cc;      //app:elevation
    /**
     * The three embeddingDivider fields take 0x7f0400cd, 0x7f0400ce and 0x7f0400cf, one apart in
     * the order written.
     */
    public static int embeddingDividerColor = 0x7f0400cd;      //app:embeddingDividerColor
    public static int embeddingDividerType = 0x7f0400ce;      //app:embeddingDividerType
    public static int embeddingDividerWidthDp = 0x7f0400cf;      //app:embeddingDividerWidthDp
    public static int emojiCompatEnabled = 0x7f0400d0;      //app:emojiCompatEnabled
    public static int emptyVisibility = 0x7f0400d1;      //app:emptyVisibility
    public static int entries = 0x7f0400d2;      //app:entries
    public static int expandActivityOverflowButtonDrawable = 0x7f0400d3;      //app:expandActivityOverflowButtonDrawable
    /**
     * fadeDelay, fadeLength and fades take 0x7f0400d4, 0x7f0400d5 and 0x7f0400d6. Each value is a
     * literal, so moving a line elsewhere in the class would leave its number unchanged. It would
     * then break the rule that values rise by one in declaration order, unless the literals were
     * edited along with the move.
     */
    public static int fadeDelay = 0x7f0400d4;
    public static int fadeLength = 0x7f0400d5;
    public static int fades = 0x7f0400d6;
    public static int fastScrollEnabled = 0x7f0400d7;      //app:fastScrollEnabled
    public static int fastScrollHorizontalThumbDrawable = 0x7f0400d8;      //app:fastScrollHorizontalThumbDrawable
    public static int fastScrollHorizontalTrackDrawable = 0x7f0400d9;      //app:fastScrollHorizontalTrackDrawable
    public static int fastScrollVerticalThumbDrawable = 0x7f0400da;      //app:fastScrollVerticalThumbDrawable
    public static int fastScrollVerticalTrackDrawable = 0x7f0400db;      //app:fastScrollVerticalTrackDrawable
    public static int fillColor = 0x7f0400dc;
    public static int finishPrimaryWithPlaceholder = 0x7f0400dd;      //app:finishPrimaryWithPlaceholder
    public static int finishPrimaryWithSecondary = 0x7f0400de;      //app:finishPrimaryWithSecondary
    public static int finishSecondaryWithPrimary = 0x7f0400df;      //app:finishSecondaryWithPrimary
    public static int firstBaselineToTopHeight = 0x7f0400e0;      //app:firstBaselineToTopHeight
    public static int font = 0x7f0400e1;      //app:font
    public static int fontFamily = 0x7f0400e2;      //app:fontFamily
    /**
     * Eight fontProvider ids run from fontProviderAuthority at 0x7f0400e3 to
     * fontProviderSystemFontFamily at 0x7f0400ea. 0xea minus 0xe3 is 7, one less than the count.
     */
    public static int fontProviderAuthority = 0x7f0400e3;      //app:fontProviderAuthority
    public static int fontProviderCerts = 0x7f0400e4;      //app:fontProviderCerts
    public static int fontProviderFallbackQuery = 0x7f0400e5;      //app:fontProviderFallbackQuery
    public static int fontProviderFetchStrategy = 0x7f0400e6;      //app:fontProviderFetchStrategy
    public static int fontProviderFetchTimeout = 0x7f0400e7;      //app:fontProviderFetchTimeout
    public static int fontProviderPackage = 0x7f0400e8;      //app:fontProviderPackage
    public static int fontProviderQuery = 0x7f0400e9;      //app:fontProviderQuery
    public static int fontProviderSystemFontFamily = 0x7f0400ea;      //app:fontProviderSystemFontFamily
    public static int fontStyle = 0x7f0400eb;      //app:fontStyle
    public static int fontVariationSettings = 0x7f0400ec;      //app:fontVariationSettings
    public static int fontWeight = 0x7f0400ed;      //app:fontWeight
    /**
     * The six footer fields hold 0x7f0400ee through 0x7f0400f3, offsets 238 to 243.
     */
    public static int footerColor = 0x7f0400ee;
    public static int footerIndicatorHeight = 0x7f0400ef;
    public static int footerIndicatorStyle = 0x7f0400f0;
    public static int footerIndicatorUnderlinePadding = 0x7f0400f1;
    public static int footerLineHeight = 0x7f0400f2;
    public static int footerPadding = 0x7f0400f3;
    public static int gapBetweenBars = 0x7f0400f4;
    public static int gapWidth = 0x7f0400f5;
    public static int goIcon = 0x7f0400f6;      //app:goIcon
    public static int gravity = 0x7f0400f7;      //app:gravity
    public static int handle = 0x7f0400f8;      //app:handle
    public static int height = 0x7f0400f9;            // app:height
    public static int hideLeft = 0x7f0400fa;
    public static int hideOnContentScroll = 0x7f0400fb;      //app:hideOnContentScroll
    public static int hideRight = 0x7f0400fc;
    public static int hint = 0x7f0400fd;      //app:hint
    public static int homeAsUpIndicator = 0x7f0400fe;      //app:homeAsUpIndicator
    public static int homeLayout = 0x7f0400ff;      //app:homeLayout
    /**
     * icon is the first field whose offset needs three hex digits. 0x7f040100 minus 0x7f040000 is
     * 0x100, or 256, so this is the 257th field. Offsets from here on exceed 255 and no longer fit
     * in an unsigned byte. The table's largest offset is 682.
     */
    public static int icon = 0x7f040100;      //app:icon
    public static int iconTint = 0x7f040101;      //app:iconTint
    public static int iconTintMode = 0x7f040102;      //app:iconTintMode
    public static int iconifiedByDefault = 0x7f040103;      //app:iconifiedByDefault
    public static int imageButtonStyle = 0x7f040104;      //app:imageButtonStyle
    public static int indeterminateProgressStyle = 0x7f040105;      //app:indeterminateProgressStyle
    public static int initialActivityCount = 0x7f040106;      //app:initialActivityCount
    public static int inputType = 0x7f040107;      //app:inputType
    public static int ios = 0x7f040108;            // app:ios
    public static int isDraggingToFullscreenAllowed = 0x7f040109;      //app:isDraggingToFullscreenAllowed
    public static int isLightTheme = 0x7f04010a;      //app:isLightTheme
    /**
     * The isb_ group is the largest block with one prefix: 38 ids from 0x7f04010b to 0x7f040130.
     * 0x130 minus 0x10b is 0x25, or 37, plus one for the first field.
     */
    public static int isb_clear_default_padding = 0x7f04010b;      //app:isb_clear_default_padding
    public static int isb_indicator_color = 0x7f04010c;      //app:isb_indicator_color
    public static int isb_indicator_content_layout = 0x7f04010d;      //app:isb_indicator_content_layout
    public static int isb_indicator_text_color = 0x7f04010e;      //app:isb_indicator_text_color
    public static int isb_indicator_text_size = 0x7f04010f;      //app:isb_indicator_text_size
    public static int isb_indicator_top_content_layout = 0x7f040110;      //app:isb_indicator_top_content_layout
    public static int isb_max = 0x7f040111;      //app:isb_max
    public static int isb_min = 0x7f040112;      //app:isb_min
    public static int isb_only_thumb_draggable = 0x7f040113;      //app:isb_only_thumb_draggable
    public static int isb_progress = 0x7f040114;      //app:isb_progress
    public static int isb_progress_value_float = 0x7f040115;      //app:isb_progress_value_float
    public static int isb_r2l = 0x7f040116;      //app:isb_r2l
    public static int isb_seek_smoothly = 0x7f040117;      //app:isb_seek_smoothly
    public static int isb_show_indicator = 0x7f040118;      //app:isb_show_indicator
    public static int isb_show_thumb_text = 0x7f040119;      //app:isb_show_thumb_text
    public static int isb_show_tick_marks_type = 0x7f04011a;      //app:isb_show_tick_marks_type
    public static int isb_show_tick_texts = 0x7f04011b;      //app:isb_show_tick_texts
    public static int isb_thumb_adjust_auto = 0x7f04011c;      //app:isb_thumb_adjust_auto
    public static int isb_thumb_color = 0x7f04011d;      //app:isb_thumb_color
    public static int isb_thumb_drawable = 0x7f04011e;      //app:isb_thumb_drawable
    public static int isb_thumb_size = 0x7f04011f;      //app:isb_thumb_size
    public static int isb_thumb_text_color = 0x7f040120;      //app:isb_thumb_text_color
    public static int isb_tick_marks_color = 0x7f040121;      //app:isb_tick_marks_color
    public static int isb_tick_marks_drawable = 0x7f040122;      //app:isb_tick_marks_drawable
    public static int isb_tick_marks_ends_hide = 0x7f040123;      //app:isb_tick_marks_ends_hide
    public static int isb_tick_marks_size = 0x7f040124;      //app:isb_tick_marks_size
    public static int isb_tick_marks_swept_hide = 0x7f040125;      //app:isb_tick_marks_swept_hide
    public static int isb_tick_texts_array = 0x7f040126;      //app:isb_tick_texts_array
    public static int isb_tick_texts_color = 0x7f040127;      //app:isb_tick_texts_color
    public static int isb_tick_texts_size = 0x7f040128;      //app:isb_tick_texts_size
    public static int isb_tick_texts_typeface = 0x7f040129;      //app:isb_tick_texts_typeface
    public static int isb_ticks_count = 0x7f04012a;      //app:isb_ticks_count
    public static int isb_track_background_color = 0x7f04012b;      //app:isb_track_background_color
    public static int isb_track_background_size = 0x7f04012c;      //app:isb_track_background_size
    public static int isb_track_progress_color = 0x7f04012d;      //app:isb_track_progress_color
    public static int isb_track_progress_size = 0x7f04012e;      //app:isb_track_progress_size
    public static int isb_track_rounded_corners = 0x7f04012f;      //app:isb_track_rounded_corners
    public static int isb_user_seekable = 0x7f040130;      //app:isb_user_seekable
    /**
     * The three names with an underscore after item come before itemHeight, itemPadding and
     * itemSelector. So 0x7f040131 to 0x7f040133 belong to item_checkCircle_backgroundColor,
     * item_checkCircle_borderColor and item_placeholder, and 0x7f040134 to 0x7f040136 belong to
     * the others. The order of the lines alone decides which name gets which number.
     */
    public static int item_checkCircle_backgroundColor = 0x7f040131;      //app:item_checkCircle_backgroundColor
    public static int item_checkCircle_borderColor = 0x7f040132;      //app:item_checkCircle_borderColor
    public static int item_placeholder = 0x7f040133;     //app:item_placeholder
    public static int itemHeight = 0x7f040134;
    public static int itemPadding = 0x7f040135;
    public static int itemSelector = 0x7f040136;
    public static int keylines = 0x7f040137;      //app:keylines
    /**
     * lStar takes 0x7f040138, offset 312. The field directly below, label, takes 0x7f040139. Their
     * names differ only in case and length, but their values always differ, like those of any two
     * fields here.
     */
    public static int lStar = 0x7f040138;
    public static int label = 0x7f040139;      //app:label
    public static int labelText = 0x7f04013a;      //app:labelText
    public static int labelTextColor = 0x7f04013b;      //app:labelTextColor
    public static int lastBaselineToBottomHeight = 0x7f04013c;      //app:lastBaselineToBottomHeight
    /**
     * layout at 0x7f04013d, offset 317, is a field of its own. Every layout_ field below has a
     * higher value: the first is layout_anchor at 0x7f04013f, two above this one, because
     * layoutManager sits between them at 0x7f04013e.
     */
    public static int layout = 0x7f04013d;      //app:layout
    public static int layoutManager = 0x7f04013e;      //app:layoutManager
    public static int layout_anchor = 0x7f04013f;      //app:layout_anchor
    public static int layout_anchorGravity = 0x7f040140;      //app:layout_anchorGravity
    public static int layout_behavior = 0x7f040141;      //app:layout_behavior
    public static int layout_constrainedHeight = 0x7f040142;      //app:layout_constrainedHeight
    public static int layout_constrainedWidth = 0x7f040143;      //app:layout_constrainedWidth
    /**
     * Thirty-nine layout_constraint ids follow, from layout_constraintBaseline_creator at
     * 0x7f040144 to layout_constraintWidth_percent at 0x7f04016a. 0x16a minus 0x144 is 0x26, or
     * 38, plus one for the first field.
     */
    public static int layout_constraintBaseline_creator = 0x7f040144;      //app:layout_constraintBaseline_creator
    public static int layout_constraintBaseline_toBaselineOf = 0x7f040145;      //app:layout_constraintBaseline_toBaselineOf
    public static int layout_constraintBottom_creator = 0x7f040146;      //app:layout_constraintBottom_creator
    public static int layout_constraintBottom_toBottomOf = 0x7f040147;      //app:layout_constraintBottom_toBottomOf
    public static int layout_constraintBottom_toTopOf = 0x7f040148;      //app:layout_constraintBottom_toTopOf
    public static int layout_constraintCircle = 0x7f040149;      //app:layout_constraintCircle
    public static int layout_constraintCircleAngle = 0x7f04014a;      //app:layout_constraintCircleAngle
    public static int layout_constraintCircleRadius = 0x7f04014b;      //app:layout_constraintCircleRadius
    public static int layout_constraintDimensionRatio = 0x7f04014c;      //app:layout_constraintDimensionRatio
    public static int layout_constraintEnd_toEndOf = 0x7f04014d;      //app:layout_constraintEnd_toEndOf
    public static int layout_constraintEnd_toStartOf = 0x7f04014e;      //app:layout_constraintEnd_toStartOf
    public static int layout_constraintGuide_begin = 0x7f04014f;      //app:layout_constraintGuide_begin
    public static int layout_constraintGuide_end = 0x7f040150;      //app:layout_constraintGuide_end
    public static int layout_constraintGuide_percent = 0x7f040151;      //app:layout_constraintGuide_percent
    public static int layout_constraintHeight_default = 0x7f040152;      //app:layout_constraintHeight_default
    public static int layout_constraintHeight_max = 0x7f040153;      //app:layout_constraintHeight_max
    public static int layout_constraintHeight_min = 0x7f040154;      //app:layout_constraintHeight_min
    public static int layout_constraintHeight_percent = 0x7f040155;      //app:layout_constraintHeight_percent
    public static int layout_constraintHorizontal_bias = 0x7f040156;      //app:layout_constraintHorizontal_bias
    public static int layout_constraintHorizontal_chainStyle = 0x7f040157;      //app:layout_constraintHorizontal_chainStyle
    public static int layout_constraintHorizontal_weight = 0x7f040158;      //app:layout_constraintHorizontal_weight
    public static int layout_constraintLeft_creator = 0x7f040159;      //app:layout_constraintLeft_creator
    public static int layout_constraintLeft_toLeftOf = 0x7f04015a;      //app:layout_constraintLeft_toLeftOf
    public static int layout_constraintLeft_toRightOf = 0x7f04015b;      //app:layout_constraintLeft_toRightOf
    public static int layout_constraintRight_creator = 0x7f04015c;      //app:layout_constraintRight_creator
    public static int layout_constraintRight_toLeftOf = 0x7f04015d;      //app:layout_constraintRight_toLeftOf
    public static int layout_constraintRight_toRightOf = 0x7f04015e;      //app:layout_constraintRight_toRightOf
    public static int layout_constraintStart_toEndOf = 0x7f04015f;      //app:layout_constraintStart_toEndOf
    public static int layout_constraintStart_toStartOf = 0x7f040160;      //app:layout_constraintStart_toStartOf
    public static int layout_constraintTop_creator = 0x7f040161;      //app:layout_constraintTop_creator
    public static int layout_constraintTop_toBottomOf = 0x7f040162;      //app:layout_constraintTop_toBottomOf
    public static int layout_constraintTop_toTopOf = 0x7f040163;      //app:layout_constraintTop_toTopOf
    public static int layout_constraintVertical_bias = 0x7f040164;      //app:layout_constraintVertical_bias
    public static int layout_constraintVertical_chainStyle = 0x7f040165;      //app:layout_constraintVertical_chainStyle
    public static int layout_constraintVertical_weight = 0x7f040166;      //app:layout_constraintVertical_weight
    public static int layout_constraintWidth_default = 0x7f040167;      //app:layout_constraintWidth_default
    public static int layout_constraintWidth_max = 0x7f040168;      //app:layout_constraintWidth_max
    public static int layout_constraintWidth_min = 0x7f040169;      //app:layout_constraintWidth_min
    public static int layout_constraintWidth_percent = 0x7f04016a;      //app:layout_constraintWidth_percent
    /**
     * Twelve more layout_ fields, from layout_dodgeInsetEdges to layout_optimizationLevel, hold
     * 0x7f04016b through 0x7f040176. They continue directly after the constraint block, so the
     * whole layout_ family forms one unbroken stretch from 0x7f04013f to 0x7f040176.
     */
    public static int layout_dodgeInsetEdges = 0x7f04016b;      //app:layout_dodgeInsetEdges
    public static int layout_editor_absoluteX = 0x7f04016c;      //app:layout_editor_absoluteX
    public static int layout_editor_absoluteY = 0x7f04016d;      //app:layout_editor_absoluteY
    public static int layout_goneMarginBottom = 0x7f04016e;      //app:layout_goneMarginBottom
    public static int layout_goneMarginEnd = 0x7f04016f;      //app:layout_goneMarginEnd
    public static int layout_goneMarginLeft = 0x7f040170;      //app:layout_goneMarginLeft
    public static int layout_goneMarginRight = 0x7f040171;      //app:layout_goneMarginRight
    public static int layout_goneMarginStart = 0x7f040172;      //app:layout_goneMarginStart
    public static int layout_goneMarginTop = 0x7f040173;      //app:layout_goneMarginTop
    public static int layout_insetEdge = 0x7f040174;      //app:layout_insetEdge
    public static int layout_keyline = 0x7f040175;      //app:layout_keyline
    public static int layout_optimizationLevel = 0x7f040176;      //app:layout_optimizationLevel
    public static int leftIcon = 0x7f040177;      //app:leftIcon
    public static int leftSwipe = 0x7f040178;      //app:leftSwipe
    /**
     * lineCount, lineHeight, linePosition and lineWidth hold 0x7f040179 to 0x7f04017c, four ids
     * one apart.
     */
    public static int lineCount = 0x7f040179;            // app:lineCount
    public static int lineHeight = 0x7f04017a;      //app:lineHeight
    public static int linePosition = 0x7f04017b;      //app:linePosition
    public static int lineWidth = 0x7f04017c;      //app:lineWidth
    /**
     * Fifteen list fields, from listChoiceBackgroundIndicator to listPreferredItemPaddingStart,
     * take 0x7f04017d through 0x7f04018b. 0x18b minus 0x17d is 14, plus one.
     */
    public static int listChoiceBackgroundIndicator = 0x7f04017d;      //app:listChoiceBackgroundIndicator
    public static int listChoiceIndicatorMultipleAnimated = 0x7f04017e;      //app:listChoiceIndicatorMultipleAnimated
    public static int listChoiceIndicatorSingleAnimated = 0x7f04017f;      //app:listChoiceIndicatorSingleAnimated
    public static int listDividerAlertDialog = 0x7f040180;      //app:listDividerAlertDialog
    public static int listItemLayout = 0x7f040181;      //app:listItemLayout
    public static int listLayout = 0x7f040182;      //app:listLayout
    public static int listMenuViewStyle = 0x7f040183;      //app:listMenuViewStyle
    public static int listPopupWindowStyle = 0x7f040184;      //app:listPopupWindowStyle
    public static int listPreferredItemHeight = 0x7f040185;      //app:listPreferredItemHeight
    public static int listPreferredItemHeightLarge = 0x7f040186;      //app:listPreferredItemHeightLarge
    public static int listPreferredItemHeightSmall = 0x7f040187;      //app:listPreferredItemHeightSmall
    public static int listPreferredItemPaddingEnd = 0x7f040188;      //app:listPreferredItemPaddingEnd
    public static int listPreferredItemPaddingLeft = 0x7f040189;      //app:listPreferredItemPaddingLeft
    public static int listPreferredItemPaddingRight = 0x7f04018a;      //app:listPreferredItemPaddingRight
    public static int listPreferredItemPaddingStart = 0x7f04018b;      //app:listPreferredItemPaddingStart
    /**
     * liveplay_angle_style holds 0x7f04018c, offset 396, between listPreferredItemPaddingStart and
     * logo.
     */
    public static int liveplay_angle_style = 0x7f04018c;      //app:liveplay_angle_style
    public static int logo = 0x7f04018d;      //app:logo
    public static int logoDescription = 0x7f04018e;      //app:logoDescription
    public static int max = 0x7f04018f;      //app:max
    public static int maxButtonHeight = 0x7f040190;      //app:maxButtonHeight
    public static int maxHeight = 0x7f040191;      // app:maxHeight
    public static int maxLength = 0x7f040192;      // app:maxLength
    public static int measureWithLargestChild = 0x7f040193;      //app:measureWithLargestChild
    public static int menu = 0x7f040194;      //app:menu
    public static int multiChoiceItemLayout = 0x7f040195;      //app:multiChoiceItemLayout
    /**
     * myStrokeColor, myTextColor and myTextSize take 0x7f040196, 0x7f040197 and 0x7f040198.
     */
    public static int myStrokeColor = 0x7f040196;      //app:myStrokeColor
    public static int myTextColor = 0x7f040197;      //app:myTextColor
    public static int myTextSize = 0x7f040198;      //app:myTextSize
    public static int navigationContentDescription = 0x7f040199;      //app:navigationContentDescription
    public static int navigationIcon = 0x7f04019a;      //app:navigationIcon
    public static int navigationMode = 0x7f04019b;      //app:navigationMode
    public static int nestedScrollViewStyle = 0x7f04019c;      //app:nestedScrollViewStyle
    public static int normal_drawable = 0x7f04019d;      // app:normal_drawable
    public static int numericModifiers = 0x7f04019e;      //app:numericModifiers
    public static int orientation = 0x7f04019f;      //app:orientation
    public static int overlapAnchor = 0x7f0401a0;      //app:overlapAnchor
    public static int paddingBottomNoButtons = 0x7f0401a1;      //app:paddingBottomNoButtons
    public static int paddingEnd = 0x7f0401a2;      //app:paddingEnd
    public static int paddingStart = 0x7f0401a3;      //app:paddingStart
    public static int paddingTopNoTitle = 0x7f0401a4;      //app:paddingTopNoTitle
    /**
     * page_bg at 0x7f0401a5 comes directly before pageColor at 0x7f0401a6. As with the item
     * fields, the line order alone sets which of the two similar names holds the lower number.
     */
    public static int page_bg = 0x7f0401a5;            // app:page_bg
    public static int pageColor = 0x7f0401a6;
    public static int panelBackground = 0x7f0401a7;      //app:panelBackground
    public static int panelMenuListTheme = 0x7f0401a8;      //app:panelMenuListTheme
    public static int panelMenuListWidth = 0x7f0401a9;      //app:panelMenuListWidth
    public static int path = 0x7f0401aa;            // app:path
    public static int picture = 0x7f0401ab;            // app:picture
    public static int placeholderActivityName = 0x7f0401ac;      //app:placeholderActivityName
    public static int play_dtmf = 0x7f0401ad;          //app:play_dtmf
    public static int popupMenuStyle = 0x7f0401ae;      //app:popupMenuStyle
    public static int popupTheme = 0x7f0401af;      //app:popupTheme
    public static int popupWindowStyle = 0x7f0401b0;      //app:popupWindowStyle
    public static int preserveIconSpacing = 0x7f0401b1;      //app:preserveIconSpacing
    public static int preview_bottomToolbar_apply_textColor = 0x7f0401b2;      //app:preview_bottomToolbar_apply_textColor
    public static int preview_bottomToolbar_back_textColor = 0x7f0401b3;      //app:preview_bottomToolbar_back_textColor
    public static int primaryActivityName = 0x7f0401b4;      //app:primaryActivityName
    public static int progress = 0x7f0401b5;      //app:progress
    public static int progressBarPadding = 0x7f0401b6;      //app:progressBarPadding
    public static int progressBarStyle = 0x7f0401b7;      //app:progressBarStyle
    /**
     * The ptr group holds 19 ids, from ptrAdapterViewBackground at 0x7f0401b8 to
     * ptrSubHeaderTextAppearance at 0x7f0401ca. 0x1ca minus 0x1b8 is 0x12, or 18, plus one.
     */
    public static int ptrAdapterViewBackground = 0x7f0401b8;      //app:ptrAdapterViewBackground
    public static int ptrAnimationStyle = 0x7f0401b9;      //app:ptrAnimationStyle
    public static int ptrDrawable = 0x7f0401ba;      //app:ptrDrawable
    public static int ptrDrawableBottom = 0x7f0401bb;      //app:ptrDrawableBottom
    public static int ptrDrawableEnd = 0x7f0401bc;      //app:ptrDrawableEnd
    public static int ptrDrawableStart = 0x7f0401bd;      //app:ptrDrawableStart
    public static int ptrDrawableTop = 0x7f0401be;      //app:ptrDrawableTop
    public static int ptrHeaderBackground = 0x7f0401bf;      //app:ptrHeaderBackground
    public static int ptrHeaderSubTextColor = 0x7f0401c0;      //app:ptrHeaderSubTextColor
    public static int ptrHeaderTextAppearance = 0x7f0401c1;      //app:ptrHeaderTextAppearance
    public static int ptrHeaderTextColor = 0x7f0401c2;      //app:ptrHeaderTextColor
    public static int ptrListViewExtrasEnabled = 0x7f0401c3;      //app:ptrListViewExtrasEnabled
    public static int ptrMode = 0x7f0401c4;      //app:ptrMode
    public static int ptrOverScroll = 0x7f0401c5;      //app:ptrOverScroll
    public static int ptrRefreshableViewBackground = 0x7f0401c6;      //app:ptrRefreshableViewBackground
    public static int ptrRotateDrawableWhilePulling = 0x7f0401c7;      //app:ptrRotateDrawableWhilePulling
    public static int ptrScrollingWhileRefreshingEnabled = 0x7f0401c8;      //app:ptrScrollingWhileRefreshingEnabled
    public static int ptrShowIndicator = 0x7f0401c9;      //app:ptrShowIndicator
    public static int ptrSubHeaderTextAppearance = 0x7f0401ca;      //app:ptrSubHeaderTextAppearance
    /**
     * The qrcv_ group holds 34 ids, from qrcv_animTime at 0x7f0401cb to qrcv_verticalBias at
     * 0x7f0401ec. 0x1ec minus 0x1cb is 0x21, or 33, plus one.
     */
    public static int qrcv_animTime = 0x7f0401cb;      //app:qrcv_animTime
    public static int qrcv_barCodeTipText = 0x7f0401cc;      //app:qrcv_barCodeTipText
    public static int qrcv_barcodeRectHeight = 0x7f0401cd;      //app:qrcv_barcodeRectHeight
    public static int qrcv_borderColor = 0x7f0401ce;      //app:qrcv_borderColor
    public static int qrcv_borderSize = 0x7f0401cf;      //app:qrcv_borderSize
    public static int qrcv_cornerColor = 0x7f0401d0;      //app:qrcv_cornerColor
    public static int qrcv_cornerDisplayType = 0x7f0401d1;      //app:qrcv_cornerDisplayType
    public static int qrcv_cornerLength = 0x7f0401d2;      //app:qrcv_cornerLength
    public static int qrcv_cornerSize = 0x7f0401d3;      //app:qrcv_cornerSize
    public static int qrcv_customGridScanLineDrawable = 0x7f0401d4;      //app:qrcv_customGridScanLineDrawable
    public static int qrcv_customScanLineDrawable = 0x7f0401d5;      //app:qrcv_customScanLineDrawable
    public static int qrcv_isAutoZoom = 0x7f0401d6;      //app:qrcv_isAutoZoom
    public static int qrcv_isBarcode = 0x7f0401d7;      //app:qrcv_isBarcode
    public static int qrcv_isOnlyDecodeScanBoxArea = 0x7f0401d8;      //app:qrcv_isOnlyDecodeScanBoxArea
    public static int qrcv_isScanLineReverse = 0x7f0401d9;      //app:qrcv_isScanLineReverse
    public static int qrcv_isShowDefaultGridScanLineDrawable = 0x7f0401da;      //app:qrcv_isShowDefaultGridScanLineDrawable
    public static int qrcv_isShowDefaultScanLineDrawable = 0x7f0401db;      //app:qrcv_isShowDefaultScanLineDrawable
    public static int qrcv_isShowLocationPoint = 0x7f0401dc;      //app:qrcv_isShowLocationPoint
    public static int qrcv_isShowTipBackground = 0x7f0401dd;      //app:qrcv_isShowTipBackground
    public static int qrcv_isShowTipTextAsSingleLine = 0x7f0401de;      //app:qrcv_isShowTipTextAsSingleLine
    public static int qrcv_isTipTextBelowRect = 0x7f0401df;      //app:qrcv_isTipTextBelowRect
    public static int qrcv_maskColor = 0x7f0401e0;      //app:qrcv_maskColor
    public static int qrcv_qrCodeTipText = 0x7f0401e1;      //app:qrcv_qrCodeTipText
    public static int qrcv_rectWidth = 0x7f0401e2;      //app:qrcv_rectWidth
    public static int qrcv_scanLineColor = 0x7f0401e3;      //app:qrcv_scanLineColor
    public static int qrcv_scanLineMargin = 0x7f0401e4;      //app:qrcv_scanLineMargin
    public static int qrcv_scanLineSize = 0x7f0401e5;      //app:qrcv_scanLineSize
    public static int qrcv_tipBackgroundColor = 0x7f0401e6;      //app:qrcv_tipBackgroundColor
    public static int qrcv_tipTextColor = 0x7f0401e7;      //app:qrcv_tipTextColor
    public static int qrcv_tipTextMargin = 0x7f0401e8;      //app:qrcv_tipTextMargin
    public static int qrcv_tipTextSize = 0x7f0401e9;      //app:qrcv_tipTextSize
    public static int qrcv_toolbarHeight = 0x7f0401ea;      //app:qrcv_toolbarHeight
    public static int qrcv_topOffset = 0x7f0401eb;      //app:qrcv_topOffset
    public static int qrcv_verticalBias = 0x7f0401ec;      //app:qrcv_verticalBias
    public static int queryBackground = 0x7f0401ed;      //app:queryBackground
    public static int queryHint = 0x7f0401ee;      //app:queryHint
    public static int queryPatterns = 0x7f0401ef;      //app:queryPatterns
    /**
     * radioButtonStyle and radius take 0x7f0401f0 and 0x7f0401f1, offsets 496 and 497, and carry
     * no trailing name comment.
     */
    public static int radioButtonStyle = 0x7f0401f0;
    public static int radius = 0x7f0401f1;
    public static int ratingBarStyle = 0x7f0401f2;      //app:ratingBarStyle
    public static int ratingBarStyleIndicator = 0x7f0401f3;      //app:ratingBarStyleIndicator
    public static int ratingBarStyleSmall = 0x7f0401f4;      //app:ratingBarStyleSmall
    public static int recyclerViewStyle = 0x7f0401f5;      //app:recyclerViewStyle
    public static int reverseLayout = 0x7f0401f6;      //app:reverseLayout
    public static int rightIcon = 0x7f0401f7;      //app:rightIcon
    public static int searchBlockColor = 0x7f0401f8;      //app:searchBlockColor
    public static int searchBlockHeight = 0x7f0401f9;      //app:searchBlockHeight
    public static int searchHintIcon = 0x7f0401fa;      //app:searchHintIcon
    public static int searchIcon = 0x7f0401fb;      //app:searchIcon
    public static int searchViewStyle = 0x7f0401fc;      //app:searchViewStyle
    public static int secondaryActivityAction = 0x7f0401fd;      //app:secondaryActivityAction
    public static int secondaryActivityName = 0x7f0401fe;      //app:secondaryActivityName
    public static int seekBarStyle = 0x7f0401ff;      //app:seekBarStyle
    /**
     * selectableItemBackground is offset 0x200, or 512, which is 2130969088 in decimal. Its
     * Borderless counterpart on the next line is 0x7f040201, so the two differ by exactly one.
     */
    public static int selectableItemBackground = 0x7f040200;      //app:selectableItemBackground
    public static int selectableItemBackgroundBorderless = 0x7f040201;      //app:selectableItemBackgroundBorderless
    public static int selectedBold = 0x7f040202;      //app:selectedBold
    public static int selectedColor = 0x7f040203;      //app:selectedColor
    public static int selected_drawable = 0x7f040204;      // app:selected_drawable
    public static int shortcutMatchRequired = 0x7f040205;      //app:shortcutMatchRequired
    public static int showAsAction = 0x7f040206;      //app:showAsAction
    public static int showDividers = 0x7f040207;      //app:showDividers
    public static int showText = 0x7f040208;      //app:showText
    public static int showTitle = 0x7f040209;      //app:showTitle
    public static int singleChoiceItemLayout = 0x7f04020a;      //app:singleChoiceItemLayout
    public static int snap = 0x7f04020b;
    public static int spanCount = 0x7f04020c;            //app:spanCount
    public static int spinBars = 0x7f04020d;
    public static int spinnerDropDownItemStyle = 0x7f04020e;      //app:spinnerDropDownItemStyle
    public static int spinnerStyle = 0x7f04020f;      //app:spinnerStyle
    /**
     * Thirteen split fields take 0x7f040210 to 0x7f04021c, from splitChangeAnimation to
     * splitWeight. 0x21c minus 0x210 is 12, plus one.
     */
    public static int splitChangeAnimation = 0x7f040210;      //app:splitChangeAnimation
    public static int splitCloseAnimation = 0x7f040211;      //app:splitCloseAnimation
    public static int splitLayoutDirection = 0x7f040212;      //app:splitLayoutDirection
    public static int splitMaxAspectRatioInLandscape = 0x7f040213;      //app:splitMaxAspectRatioInLandscape
    public static int splitMaxAspectRatioInPortrait = 0x7f040214;      //app:splitMaxAspectRatioInPortrait
    public static int splitMinHeightDp = 0x7f040215;      //app:splitMinHeightDp
    public static int splitMinSmallestWidthDp = 0x7f040216;      //app:splitMinSmallestWidthDp
    public static int splitMinWidthDp = 0x7f040217;      //app:splitMinWidthDp
    public static int splitOpenAnimation = 0x7f040218;      //app:splitOpenAnimation
    public static int splitRatio = 0x7f040219;      //app:splitRatio
    public static int splitText = 0x7f04021a;      //app:splitText
    public static int splitTrack = 0x7f04021b;      //app:splitTrack
    public static int splitWeight = 0x7f04021c;      //app:splitWeight
    public static int srcCompat = 0x7f04021d;      //app:srcCompat
    public static int stackFromEnd = 0x7f04021e;      //app:stackFromEnd
    /**
     * state_above_anchor takes 0x7f04021f, offset 543, between stackFromEnd and
     * statusBarBackground.
     */
    public static int state_above_anchor = 0x7f04021f;
    public static int statusBarBackground = 0x7f040220;      //app:statusBarBackground
    public static int stickyPlaceholder = 0x7f040221;      //app:stickyPlaceholder
    public static int strokeColor = 0x7f040222;      //app:strokeColor
    public static int strokeWidth = 0x7f040223;            // app:strokeWidth
    public static int subMenuArrow = 0x7f040224;      //app:subMenuArrow
    public static int submitBackground = 0x7f040225;      //app:submitBackground
    public static int subtitle = 0x7f040226;      //app:subtitle
    public static int subtitleTextAppearance = 0x7f040227;      //app:subtitleTextAppearance
    public static int subtitleTextColor = 0x7f040228;      //app:subtitleTextColor
    public static int subtitleTextStyle = 0x7f040229;      //app:subtitleTextStyle
    public static int suggestionRowLayout = 0x7f04022a;      //app:suggestionRowLayout
    /**
     * swipeEnable at 0x7f04022b comes just before the switch fields. switchMinWidth through
     * switchTextAppearance then hold the seven ids 0x7f04022c to 0x7f040232.
     */
    public static int swipeEnable = 0x7f04022b;                // app:swipeEnable
    public static int switchMinWidth = 0x7f04022c;      //app:switchMinWidth
    public static int switchOffColor = 0x7f04022d;            //app:switchOffColor
    public static int switchOn = 0x7f04022e;            //app:switchOn
    public static int switchOnText = 0x7f04022f;            //app:switchOnText
    public static int switchPadding = 0x7f040230;      //app:switchPadding
    public static int switchStyle = 0x7f040231;      //app:switchStyle
    public static int switchTextAppearance = 0x7f040232;      //app:switchTextAppearance
    public static int tag = 0x7f040233;      //app:tag
    public static int text = 0x7f040234;      //app:text
    public static int textAllCaps = 0x7f040235;      //app:textAllCaps
    /**
     * Nine textAppearance fields run from 0x7f040236 to 0x7f04023e. Any id between those two
     * bounds, inclusive, belongs to one of them.
     */
    public static int textAppearance = 0x7f040236;      //app:textAppearance
    public static int textAppearanceLargePopupMenu = 0x7f040237;      //app:textAppearanceLargePopupMenu
    public static int textAppearanceListItem = 0x7f040238;      //app:textAppearanceListItem
    public static int textAppearanceListItemSecondary = 0x7f040239;      //app:textAppearanceListItemSecondary
    public static int textAppearanceListItemSmall = 0x7f04023a;      //app:textAppearanceListItemSmall
    public static int textAppearancePopupMenuHeader = 0x7f04023b;      //app:textAppearancePopupMenuHeader
    public static int textAppearanceSearchResultSubtitle = 0x7f04023c;      //app:textAppearanceSearchResultSubtitle
    public static int textAppearanceSearchResultTitle = 0x7f04023d;      //app:textAppearanceSearchResultTitle
    public static int textAppearanceSmallPopupMenu = 0x7f04023e;      //app:textAppearanceSmallPopupMenu
    /**
     * Worked conversion: 0x7f04023f minus 0x7f040000 is 0x23f, or 575, so textColor is the field
     * at zero-based position 575. Its decimal value is 2130968576 + 575 = 2130969151.
     */
    public static int textColor = 0x7f04023f;      //app:textColor
    public static int textColorAlertDialogListItem = 0x7f040240;      //app:textColorAlertDialogListItem
    public static int textColorHighlight = 0x7f040241;      //app:textColorHighlight
    public static int textColorHint = 0x7f040242;      //app:textColorHint
    public static int textColorLink = 0x7f040243;      //app:textColorLink
    public static int textColorSearch = 0x7f040244;      //app:textColorSearch
    public static int textColorSearchUrl = 0x7f040245;      //app:textColorSearchUrl
    public static int textHintSearch = 0x7f040246;      //app:textHintSearch
    public static int textLocale = 0x7f040247;      //app:textLocale
    public static int textOff = 0x7f040248;      //app:textOff
    public static int textOn = 0x7f040249;      //app:textOn
    public static int textPadding = 0x7f04024a;      //app:textPadding
    public static int textSize = 0x7f04024b;            // app:textSize
    public static int textSizeSearch = 0x7f04024c;      //app:textSizeSearch
    public static int textStyle = 0x7f04024d;      //app:textStyle
    public static int theme = 0x7f04024e;            // app:theme
    /**
     * thickness holds 0x7f04024f, offset 591, with no trailing name comment. thumb follows at
     * 0x7f040250.
     */
    public static int thickness = 0x7f04024f;
    public static int thumb = 0x7f040250;      //app:thumb
    public static int thumbTextPadding = 0x7f040251;      //app:thumbTextPadding
    public static int thumbTint = 0x7f040252;      //app:thumbTint
    public static int thumbTintMode = 0x7f040253;      //app:thumbTintMode
    public static int tickMark = 0x7f040254;      //app:tickMark
    public static int tickMarkTint = 0x7f040255;      //app:tickMarkTint
    public static int tickMarkTintMode = 0x7f040256;      //app:tickMarkTintMode
    public static int tint = 0x7f040257;      //app:tint
    public static int tintMode = 0x7f040258;      //app:tintMode
    /**
     * Eleven title fields, from title to titleTextStyle, hold 0x7f040259 through 0x7f040263. 0x263
     * minus 0x259 is 0xa, or 10, plus one.
     */
    public static int title = 0x7f040259;      //app:title
    public static int titleMargin = 0x7f04025a;      //app:titleMargin
    public static int titleMarginBottom = 0x7f04025b;      //app:titleMarginBottom
    public static int titleMarginEnd = 0x7f04025c;      //app:titleMarginEnd
    public static int titleMarginStart = 0x7f04025d;      //app:titleMarginStart
    public static int titleMarginTop = 0x7f04025e;      //app:titleMarginTop
    public static int titleMargins = 0x7f04025f;      //app:titleMargins
    public static int titlePadding = 0x7f040260;      //app:titlePadding
    public static int titleTextAppearance = 0x7f040261;      //app:titleTextAppearance
    public static int titleTextColor = 0x7f040262;      //app:titleTextColor
    public static int titleTextStyle = 0x7f040263;      //app:titleTextStyle
    public static int toolbar = 0x7f040264;      //app:toolbar
    public static int toolbarNavigationButtonStyle = 0x7f040265;      //app:toolbarNavigationButtonStyle
    public static int toolbarStyle = 0x7f040266;      //app:toolbarStyle
    public static int tooltipForegroundColor = 0x7f040267;      //app:tooltipForegroundColor
    public static int tooltipFrameBackground = 0x7f040268;      //app:tooltipFrameBackground
    public static int tooltipText = 0x7f040269;      //app:tooltipText
    /**
     * topBarLeft, topBarRight and topBarTitle take 0x7f04026a, 0x7f04026b and 0x7f04026c.
     */
    public static int topBarLeft = 0x7f04026a;            // app:topBarLeft
    public static int topBarRight = 0x7f04026b;            // app:topBarRight
    public static int topBarTitle = 0x7f04026c;            // app:topBarTitle
    public static int topPadding = 0x7f04026d;      //app:topPadding
    public static int track = 0x7f04026e;      //app:track
    public static int trackTint = 0x7f04026f;      //app:trackTint
    public static int trackTintMode = 0x7f040270;      //app:trackTintMode
    public static int ttcIndex = 0x7f040271;      //app:ttcIndex
    public static int typeface = 0x7f040272;      //app:typeface
    /**
     * The ucrop_ group holds 16 ids, from ucrop_artv_ratio_title at 0x7f040273 to
     * ucrop_show_oval_crop_frame at 0x7f040282. 0x282 minus 0x273 is 15, plus one.
     */
    public static int ucrop_artv_ratio_title = 0x7f040273;      //app:ucrop_artv_ratio_title
    public static int ucrop_artv_ratio_x = 0x7f040274;      //app:ucrop_artv_ratio_x
    public static int ucrop_artv_ratio_y = 0x7f040275;      //app:ucrop_artv_ratio_y
    public static int ucrop_aspect_ratio_x = 0x7f040276;      //app:ucrop_aspect_ratio_x
    public static int ucrop_aspect_ratio_y = 0x7f040277;      //app:ucrop_aspect_ratio_y
    public static int ucrop_dimmed_color = 0x7f040278;      //app:ucrop_dimmed_color
    public static int ucrop_frame_color = 0x7f040279;      //app:ucrop_frame_color
    public static int ucrop_frame_stroke_size = 0x7f04027a;      //app:ucrop_frame_stroke_size
    public static int ucrop_grid_color = 0x7f04027b;      //app:ucrop_grid_color
    public static int ucrop_grid_column_count = 0x7f04027c;      //app:ucrop_grid_column_count
    public static int ucrop_grid_row_count = 0x7f04027d;      //app:ucrop_grid_row_count
    public static int ucrop_grid_stroke_size = 0x7f04027e;      //app:ucrop_grid_stroke_size
    public static int ucrop_oval_dimmed_layer = 0x7f04027f;      //app:ucrop_oval_dimmed_layer
    public static int ucrop_show_frame = 0x7f040280;      //app:ucrop_show_frame
    public static int ucrop_show_grid = 0x7f040281;      //app:ucrop_show_grid
    public static int ucrop_show_oval_crop_frame = 0x7f040282;      //app:ucrop_show_oval_crop_frame
    /**
     * unCheckedColor and unselectedColor take 0x7f040283 and 0x7f040284, offsets 643 and 644.
     */
    public static int unCheckedColor = 0x7f040283;
    public static int unselectedColor = 0x7f040284;
    public static int use_type = 0x7f040285;            // app:use_type
    public static int valueText = 0x7f040286;
    public static int videoQuality = 0x7f040287;      //app:videoQuality
    public static int viewInflaterClass = 0x7f040288;      //app:viewInflaterClass
    public static int voiceIcon = 0x7f040289;      //app:voiceIcon
    /**
     * Six vpi style fields without an underscore hold 0x7f04028a to 0x7f04028f. The ten vpi_
     * fields after them hold 0x7f040290 to 0x7f040299, so the two families share one unbroken
     * stretch of sixteen ids.
     */
    public static int vpiCirclePageIndicatorStyle = 0x7f04028a;      //app:vpiCirclePageIndicatorStyle
    public static int vpiIconPageIndicatorStyle = 0x7f04028b;      //app:vpiIconPageIndicatorStyle
    public static int vpiLinePageIndicatorStyle = 0x7f04028c;      //app:vpiLinePageIndicatorStyle
    public static int vpiTabPageIndicatorStyle = 0x7f04028d;      //app:vpiTabPageIndicatorStyle
    public static int vpiTitlePageIndicatorStyle = 0x7f04028e;      //app:vpiTitlePageIndicatorStyle
    public static int vpiUnderlinePageIndicatorStyle = 0x7f04028f;      //app:vpiUnderlinePageIndicatorStyle
    public static int vpi_animation = 0x7f040290;      //app:vpi_animation
    public static int vpi_default_color = 0x7f040291;      //app:vpi_default_color
    public static int vpi_distance = 0x7f040292;      //app:vpi_distance
    public static int vpi_distanceType = 0x7f040293;      //app:vpi_distanceType
    public static int vpi_indicatorType = 0x7f040294;      //app:vpi_indicatorType
    public static int vpi_length = 0x7f040295;      //app:vpi_length
    public static int vpi_num = 0x7f040296;      //app:vpi_num
    public static int vpi_radius = 0x7f040297;      //app:vpi_radius
    public static int vpi_radius_selected = 0x7f040298;      //app:vpi_radius_selected
    public static int vpi_selected_color = 0x7f040299;      //app:vpi_selected_color
    /**
     * Seven wheelview_ fields take 0x7f04029a through 0x7f0402a0. The last of them,
     * wheelview_textSize, is offset 0x2a0, or 672.
     */
    public static int wheelview_dividerColor = 0x7f04029a;      //app:wheelview_dividerColor
    public static int wheelview_dividerWidth = 0x7f04029b;      //app:wheelview_dividerWidth
    public static int wheelview_gravity = 0x7f04029c;      //app:wheelview_gravity
    public static int wheelview_lineSpacingMultiplier = 0x7f04029d;      //app:wheelview_lineSpacingMultiplier
    public static int wheelview_textColorCenter = 0x7f04029e;      //app:wheelview_textColorCenter
    public static int wheelview_textColorOut = 0x7f04029f;      //app:wheelview_textColorOut
    public static int wheelview_textSize = 0x7f0402a0;      //app:wheelview_textSize
    /**
     * The ten window fields close the table, from windowActionBar at 0x7f0402a1 to windowNoTitle
     * at 0x7f0402aa. 0x2aa minus 0x2a1 is 9, plus one.
     */
    public static int windowActionBar = 0x7f0402a1;      //app:windowActionBar
    public static int windowActionBarOverlay = 0x7f0402a2;      //app:windowActionBarOverlay
    public static int windowActionModeOverlay = 0x7f0402a3;      //app:windowActionModeOverlay
    public static int windowFixedHeightMajor = 0x7f0402a4;      //app:windowFixedHeightMajor
    public static int windowFixedHeightMinor = 0x7f0402a5;      //app:windowFixedHeightMinor
    public static int windowFixedWidthMajor = 0x7f0402a6;      //app:windowFixedWidthMajor
    public static int windowFixedWidthMinor = 0x7f0402a7;      //app:windowFixedWidthMinor
    public static int windowMinWidthMajor = 0x7f0402a8;      //app:windowMinWidthMajor
    public static int windowMinWidthMinor = 0x7f0402a9;      //app:windowMinWidthMinor
    /**
     * Last id in the run: 0x7f0402aa is offset 0x2aa, or 682, and 2130969258 in decimal. With
     * offsets 0 to 682 the class holds 683 fields. An int id belongs to this table only when it
     * lies between 0x7f040000 and 0x7f0402aa, inclusive; ids outside that range match no field
     * here.
     */
    public static int windowNoTitle = 0x7f0402aa;      //app:windowNoTitle
}
