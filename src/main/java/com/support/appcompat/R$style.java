/*
 * Holds a fixed table of named int identifiers for styles, themes, text appearances and widget
 * styles, with no logic and no state beyond the constants themselves. Each field is a public
 * static final int set by a literal, so Java treats it as a compile-time constant: code that reads
 * it copies the value into its own class file, and changing a value here has no effect on such
 * code until it is recompiled. Fields are listed in name order, not value order.
 */
package com.support.appcompat;

public final class R$style {
    /**
     * The three animation identifiers are consecutive, 2131886109 to 2131886111, and run in the
     * same order as their names.
     */
    public static final int Animation_COUI = 2131886109;
    public static final int Animation_COUI_Activity = 2131886110;
    public static final int Animation_COUI_Activity_NoAlpha = 2131886111;
    /**
     * The ten Base text appearance identifiers run without gaps from 2131886187 (the unsuffixed
     * entry) to 2131886196 (Subhead). Each Inverse variant is the plain entry's value plus one,
     * for example Large 2131886190 and Large_Inverse 2131886191. Nothing outside this table
     * enforces that pattern, so callers should read the named field rather than derive one value
     * from another.
     */
    public static final int Base_TextAppearance_AppCompatSupport = 2131886187;
    public static final int Base_TextAppearance_AppCompatSupport_Headline = 2131886188;
    public static final int Base_TextAppearance_AppCompatSupport_Inverse = 2131886189;
    public static final int Base_TextAppearance_AppCompatSupport_Large = 2131886190;
    public static final int Base_TextAppearance_AppCompatSupport_Large_Inverse = 2131886191;
    public static final int Base_TextAppearance_AppCompatSupport_Medium = 2131886192;
    public static final int Base_TextAppearance_AppCompatSupport_Medium_Inverse = 2131886193;
    public static final int Base_TextAppearance_AppCompatSupport_Small = 2131886194;
    public static final int Base_TextAppearance_AppCompatSupport_Small_Inverse = 2131886195;
    public static final int Base_TextAppearance_AppCompatSupport_Subhead = 2131886196;
    /**
     * This entry stands alone, far from its neighbours in value, because the list is sorted by
     * name and not by number.
     */
    public static final int ButtonBar_COUI = 2131886418;
    /**
     * The overlay theme block is contiguous, 47 values from 2131886498 to 2131886544, grouped by
     * colour name and then by suffix in alphabetical order. As a result the numbers do not follow
     * the ordinal meaning of the suffixes: Blue_Fifth is 2131886499 while Blue_First is
     * 2131886500. Comparing values therefore cannot rank entries from First to Tenth, and code
     * that needs an order must list the fields explicitly.
     */
    public static final int COUIOverlay_Theme_Blue_Default = 2131886498;
    public static final int COUIOverlay_Theme_Blue_Fifth = 2131886499;
    public static final int COUIOverlay_Theme_Blue_First = 2131886500;
    public static final int COUIOverlay_Theme_Blue_Fourth = 2131886501;
    public static final int COUIOverlay_Theme_Blue_Second = 2131886502;
    public static final int COUIOverlay_Theme_Blue_Third = 2131886503;
    /**
     * This entry sorts between the Blue and Green groups by name, and its value fills the slot
     * between them, 2131886504.
     */
    public static final int COUIOverlay_Theme_Default_Patch_R = 2131886504;
    public static final int COUIOverlay_Theme_Green_Default = 2131886505;
    public static final int COUIOverlay_Theme_Green_Fifth = 2131886506;
    public static final int COUIOverlay_Theme_Green_First = 2131886507;
    public static final int COUIOverlay_Theme_Green_Fourth = 2131886508;
    public static final int COUIOverlay_Theme_Green_Second = 2131886509;
    public static final int COUIOverlay_Theme_Green_Third = 2131886510;
    public static final int COUIOverlay_Theme_Orange_Default = 2131886511;
    public static final int COUIOverlay_Theme_Orange_Fifth = 2131886512;
    public static final int COUIOverlay_Theme_Orange_First = 2131886513;
    public static final int COUIOverlay_Theme_Orange_Fourth = 2131886514;
    public static final int COUIOverlay_Theme_Orange_Second = 2131886515;
    public static final int COUIOverlay_Theme_Orange_Third = 2131886516;
    public static final int COUIOverlay_Theme_Red_Default = 2131886517;
    public static final int COUIOverlay_Theme_Red_Fifth = 2131886518;
    public static final int COUIOverlay_Theme_Red_First = 2131886519;
    public static final int COUIOverlay_Theme_Red_Fourth = 2131886520;
    public static final int COUIOverlay_Theme_Red_Second = 2131886521;
    public static final int COUIOverlay_Theme_Red_Third = 2131886522;
    /**
     * The Single group has ten suffixes, Eighth through Third alphabetically, using 2131886523 to
     * 2131886532. Tenth (2131886531) comes right after Sixth, not after Ninth.
     */
    public static final int COUIOverlay_Theme_Single_Eighth = 2131886523;
    public static final int COUIOverlay_Theme_Single_Fifth = 2131886524;
    public static final int COUIOverlay_Theme_Single_First = 2131886525;
    public static final int COUIOverlay_Theme_Single_Fourth = 2131886526;
    public static final int COUIOverlay_Theme_Single_Ninth = 2131886527;
    public static final int COUIOverlay_Theme_Single_Second = 2131886528;
    public static final int COUIOverlay_Theme_Single_Seventh = 2131886529;
    public static final int COUIOverlay_Theme_Single_Sixth = 2131886530;
    public static final int COUIOverlay_Theme_Single_Tenth = 2131886531;
    public static final int COUIOverlay_Theme_Single_Third = 2131886532;
    public static final int COUIOverlay_Theme_SkyBlue_Default = 2131886533;
    public static final int COUIOverlay_Theme_SkyBlue_Fifth = 2131886534;
    public static final int COUIOverlay_Theme_SkyBlue_First = 2131886535;
    public static final int COUIOverlay_Theme_SkyBlue_Fourth = 2131886536;
    public static final int COUIOverlay_Theme_SkyBlue_Second = 2131886537;
    public static final int COUIOverlay_Theme_SkyBlue_Third = 2131886538;
    public static final int COUIOverlay_Theme_Yellow_Default = 2131886539;
    public static final int COUIOverlay_Theme_Yellow_Fifth = 2131886540;
    public static final int COUIOverlay_Theme_Yellow_First = 2131886541;
    public static final int COUIOverlay_Theme_Yellow_Fourth = 2131886542;
    public static final int COUIOverlay_Theme_Yellow_Second = 2131886543;
    public static final int COUIOverlay_Theme_Yellow_Third = 2131886544;
    /**
     * The Dark and Light variants immediately follow the base switch identifier, 2131886560 to
     * 2131886562.
     */
    public static final int COUISwitchStyle = 2131886560;
    public static final int COUISwitchStyle_Dark = 2131886561;
    public static final int COUISwitchStyle_Light = 2131886562;
    /**
     * The two window title entries are adjacent, 2131886565 and 2131886566, but are not contiguous
     * with the switch group: 2131886563 and 2131886564 are skipped.
     */
    public static final int COUIWindowTitle = 2131886565;
    public static final int COUIWindowTitleBackground = 2131886566;
    public static final int OverFlowMenuStyle = 2131886599;
    /**
     * Values in this group have gaps, for example 2131886829 is followed by 2131886835 for the
     * Inverse entry. Treat the numbers only as opaque keys, not as indexes into a dense range.
     */
    public static final int TextAppearance_COUI = 2131886829;
    public static final int TextAppearance_COUI_Inverse = 2131886835;
    public static final int TextAppearance_COUI_List_Title = 2131886841;
    public static final int TextAppearance_COUI_Preference_Summary = 2131886845;
    public static final int TextAppearance_COUI_Widget_PopupMenu = 2131886848;
    public static final int TextAppearance_COUI_Widget_PopupMenu_Large = 2131886849;
    public static final int TextAppearance_COUI_Widget_PopupMenu_Small = 2131886850;
    public static final int TextAppearance_COUI_WindowTitle = 2131886851;
    /**
     * ThemeOverrideBase is listed before Theme_COUI even though its value, 2131887185, is larger.
     * In character order 'O' (79) comes before '_' (95), so "ThemeO" sorts ahead of "Theme_".
     */
    public static final int ThemeOverrideBase = 2131887185;
    /**
     * The Theme_COUI family has holes, for example 2131886948 is skipped between Theme_COUI and
     * Theme_COUI_Blue, and 2131886960 to 2131886962 are skipped before Theme_COUI_Green. Loops
     * that step through a numeric range would therefore hit values not declared here.
     */
    public static final int Theme_COUI = 2131886947;
    public static final int Theme_COUI_Blue = 2131886949;
    public static final int Theme_COUI_Blue_Alert = 2131886950;
    public static final int Theme_COUI_Blue_COUIBottomSheetDialog = 2131886951;
    /**
     * Each Dark colour entry and its Light counterpart sit 14 apart: Dark_Blue is 2131886953 and
     * Light_Blue is 2131886967. This holds only for the values listed, so it is not a rule to
     * compute with.
     */
    public static final int Theme_COUI_Dark = 2131886952;
    public static final int Theme_COUI_Dark_Blue = 2131886953;
    public static final int Theme_COUI_Dark_Green = 2131886954;
    public static final int Theme_COUI_Dark_Orange = 2131886955;
    public static final int Theme_COUI_Dark_Purple = 2131886956;
    public static final int Theme_COUI_Dark_Red = 2131886957;
    public static final int Theme_COUI_Dark_Skyblue = 2131886958;
    public static final int Theme_COUI_Dark_Yellow = 2131886959;
    public static final int Theme_COUI_Green = 2131886963;
    public static final int Theme_COUI_Light = 2131886966;
    public static final int Theme_COUI_Light_Blue = 2131886967;
    public static final int Theme_COUI_Light_Green = 2131886968;
    public static final int Theme_COUI_Light_Orange = 2131886969;
    public static final int Theme_COUI_Light_Purple = 2131886970;
    public static final int Theme_COUI_Light_Red = 2131886971;
    public static final int Theme_COUI_Light_Skyblue = 2131886972;
    public static final int Theme_COUI_Light_Yellow = 2131886973;
    public static final int Theme_COUI_Main = 2131886974;
    public static final int Theme_COUI_Main_Dark = 2131886975;
    public static final int Theme_COUI_Main_Light = 2131886976;
    public static final int Theme_COUI_Orange = 2131886977;
    public static final int Theme_COUI_Orange_Alert = 2131886978;
    public static final int Theme_COUI_Orange_COUIBottomSheetDialog = 2131886979;
    public static final int Theme_COUI_Purple = 2131886980;
    public static final int Theme_COUI_Red = 2131886981;
    public static final int Theme_COUI_Red_Alert = 2131886982;
    public static final int Theme_COUI_Red_COUIBottomSheetDialog = 2131886983;
    public static final int Theme_COUI_Skyblue = 2131886984;
    public static final int Theme_COUI_Yellow = 2131886985;
    public static final int Theme_COUI_Yellow_Alert = 2131886986;
    public static final int Theme_COUI_Yellow_COUIBottomSheetDialog = 2131886987;
    /**
     * The widget button identifiers run contiguously from 2131887263 to 2131887287, with Large and
     * Small subtrees laid out by name.
     */
    public static final int Widget_COUI_AutoCompleteTextView = 2131887263;
    public static final int Widget_COUI_Button = 2131887264;
    public static final int Widget_COUI_Button_Dark = 2131887265;
    public static final int Widget_COUI_Button_Large = 2131887266;
    public static final int Widget_COUI_Button_Large_Borderless = 2131887267;
    public static final int Widget_COUI_Button_Large_ButtonNew = 2131887268;
    public static final int Widget_COUI_Button_Large_ButtonNew_HalfColor = 2131887269;
    public static final int Widget_COUI_Button_Large_ButtonNew_Secondary = 2131887270;
    public static final int Widget_COUI_Button_Large_ButtonNew_Translate = 2131887271;
    public static final int Widget_COUI_Button_Large_Light = 2131887272;
    public static final int Widget_COUI_Button_Large_TinyFull = 2131887273;
    public static final int Widget_COUI_Button_Large_TinyFull_Dark = 2131887274;
    public static final int Widget_COUI_Button_Large_TinyFull_Light = 2131887275;
    public static final int Widget_COUI_Button_Large_TinyFull_Secondary = 2131887276;
    public static final int Widget_COUI_Button_Small = 2131887277;
    public static final int Widget_COUI_Button_Small_Borderless = 2131887278;
    public static final int Widget_COUI_Button_Small_ButtonNew = 2131887279;
    public static final int Widget_COUI_Button_Small_ButtonNew_HalfColor = 2131887280;
    public static final int Widget_COUI_Button_Small_ButtonNew_Secondary = 2131887281;
    public static final int Widget_COUI_Button_Small_ButtonNew_Translate = 2131887282;
    public static final int Widget_COUI_Button_Small_Light = 2131887283;
    public static final int Widget_COUI_Button_Small_TinySmall = 2131887284;
    public static final int Widget_COUI_Button_Small_TinySmall_HalfColor = 2131887285;
    public static final int Widget_COUI_Button_Small_TinySmall_Secondary = 2131887286;
    public static final int Widget_COUI_Button_Small_TinySmall_Translate = 2131887287;
    /**
     * The value jumps from 2131887287 to 2131887322 here, again showing that adjacent fields need
     * not have adjacent values.
     */
    public static final int Widget_COUI_COUINoContentStyle = 2131887322;
    /**
     * The two COUICheckBox entries come before the plain CheckBox ones because uppercase 'O' (79)
     * sorts before lowercase 'h' (104), so "CO" precedes "Ch".
     */
    public static final int Widget_COUI_CompoundButton_COUICheckBox = 2131887330;
    public static final int Widget_COUI_CompoundButton_COUICheckBox_Shape = 2131887331;
    public static final int Widget_COUI_CompoundButton_CheckBox = 2131887332;
    public static final int Widget_COUI_CompoundButton_CheckBox_Icon = 2131887333;
    public static final int Widget_COUI_CompoundButton_CheckBox_Shape = 2131887334;
    public static final int Widget_COUI_CompoundButton_RadioButton = 2131887335;
    public static final int Widget_COUI_CoreToolbar = 2131887336;
    /**
     * The edit text identifiers form one unbroken run of eleven values, 2131887337 to 2131887347.
     */
    public static final int Widget_COUI_EditText = 2131887337;
    public static final int Widget_COUI_EditText_Dark = 2131887338;
    public static final int Widget_COUI_EditText_Dark_HintAnim = 2131887339;
    public static final int Widget_COUI_EditText_Dark_HintAnim_Line = 2131887340;
    public static final int Widget_COUI_EditText_Dark_HintAnim_Line_HintDisable = 2131887341;
    public static final int Widget_COUI_EditText_Dark_HintAnim_Rectangle = 2131887342;
    public static final int Widget_COUI_EditText_HintAnim = 2131887343;
    public static final int Widget_COUI_EditText_HintAnim_Line = 2131887344;
    public static final int Widget_COUI_EditText_HintAnim_Line_HintDisable = 2131887345;
    public static final int Widget_COUI_EditText_HintAnim_Rectangle = 2131887346;
    public static final int Widget_COUI_EditText_Light = 2131887347;
    public static final int Widget_COUI_ListView = 2131887359;
    public static final int Widget_COUI_ListView_DropDown = 2131887360;
    public static final int Widget_COUI_TextView_ListSeparator = 2131887378;
    public static final int Widget_COUI_WebTextView = 2131887382;
    /**
     * The lowercase coui entries come last because every lowercase letter sorts after every
     * uppercase one. 2131887696 is skipped between couiEditTextTextAppearance and
     * couiTextAppearance.
     */
    public static final int couiEditTextTextAppearance = 2131887695;
    public static final int couiTextAppearance = 2131887697;
    public static final int couiTextAppearanceArticleBody = 2131887698;
    public static final int couiTextAppearanceBody = 2131887699;
    public static final int couiTextAppearanceBodyL = 2131887700;
    public static final int couiTextAppearanceButton = 2131887701;
    public static final int couiTextAppearanceButtonL = 2131887702;
    public static final int couiTextAppearanceCaption = 2131887703;
    public static final int couiTextAppearanceDescription = 2131887704;
    public static final int couiTextAppearanceDisplay = 2131887705;
    public static final int couiTextAppearanceDisplayL = 2131887706;
    public static final int couiTextAppearanceDisplayM = 2131887707;
    public static final int couiTextAppearanceHeadline1 = 2131887708;
    public static final int couiTextAppearanceHeadline2 = 2131887709;
    public static final int couiTextAppearanceHeadline3 = 2131887710;
    public static final int couiTextAppearanceHeadline4 = 2131887711;
    public static final int couiTextAppearanceHeadline5 = 2131887712;
    public static final int couiTextAppearanceHeadline6 = 2131887713;
    public static final int couiTextAppearanceSmallButton = 2131887714;
    public static final int couiTextAppearanceTag = 2131887715;
    public static final int couiTextAppearanceTinyHeadline1 = 2131887716;
    public static final int couiTextAppearanceTinyHeadline2 = 2131887717;
    public static final int couiTextAppearanceTinyHeadline3 = 2131887718;
    /**
     * The couiText size-suffixed entries run contiguously from 2131887719 to 2131887736. Within
     * each family the suffixes sort alphabetically (L, M, S, XS), not by size.
     */
    public static final int couiTextBodyL = 2131887719;
    public static final int couiTextBodyM = 2131887720;
    public static final int couiTextBodyS = 2131887721;
    public static final int couiTextBodyXS = 2131887722;
    public static final int couiTextButtonL = 2131887723;
    public static final int couiTextButtonM = 2131887724;
    public static final int couiTextButtonS = 2131887725;
    public static final int couiTextCaption = 2131887726;
    public static final int couiTextDescription = 2131887727;
    public static final int couiTextDisplayL = 2131887728;
    public static final int couiTextDisplayM = 2131887729;
    public static final int couiTextDisplayS = 2131887730;
    public static final int couiTextDisplayXS = 2131887731;
    public static final int couiTextHeadlineL = 2131887732;
    public static final int couiTextHeadlineM = 2131887733;
    public static final int couiTextHeadlineS = 2131887734;
    public static final int couiTextHeadlineXS = 2131887735;
    public static final int couiTextTag = 2131887736;

    /**
     * The private constructor keeps the class from being instantiated, so the fields can only be
     * read statically. Being final, the class also cannot be subclassed to add a public
     * constructor.
     */
    private R$style() {
    }
}
