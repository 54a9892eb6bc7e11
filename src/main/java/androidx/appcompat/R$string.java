/*
 * Holds int identifiers for string resources, which callers pass to resource lookups to get the
 * matching text. The class only holds constants and is never instantiated.
 */
package androidx.appcompat;

public final class R$string
{
    /**
     * Fields with an initializer here are compile-time constants, so javac copies their values
     * into any class that reads them; changing one means recompiling those classes.
     */
    public static final int abc_search_hint = 2131820563;
    public static final int abc_searchview_description_clear = 2131820564;
    public static final int abc_searchview_description_query = 2131820565;
    /**
     * Blank final: it is not a constant expression, so readers fetch it at run time, after the
     * static block below has set it.
     */
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit = 2131820567;
    public static final int abc_searchview_description_voice = 2131820568;
    public static final int abc_shareactionprovider_share_with = 2131820569;
    public static final int abc_shareactionprovider_share_with_application = 2131820570;
    public static final int abc_toolbar_collapse_description = 2131820571;
    public static final int abc_activity_chooser_view_see_all = 2131820549;
    public static final int abc_activitychooserview_choose_application = 2131820550;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_capital_on;
    public static final int abc_capital_off;
    public static final int abc_action_menu_overflow_description;
    public static final int abc_action_bar_up_description;
    public static final int abc_action_bar_home_description = 2131820545;
    public static final int abc_action_mode_done = 2131820548;
    public static final int search_menu_title = 2131821142;
    
    /**
     * Private so no instance can be made; every member is static.
     */
    private R$string() {
    }
    
    static {
        // Each blank final field above must be assigned exactly once here or the class will not
        // compile; the assignments are independent, so their order does not matter.
        abc_action_bar_up_description = 2131820546;
        abc_action_menu_overflow_description = 2131820547;
        abc_capital_on = 2131820552;
        abc_capital_off = 2131820551;
        abc_searchview_description_search = 2131820566;
        abc_prepend_shortcut_label = 2131820562;
        abc_menu_sym_shortcut_label = 2131820561;
        abc_menu_alt_shortcut_label = 2131820553;
        abc_menu_ctrl_shortcut_label = 2131820554;
        abc_menu_delete_shortcut_label = 2131820555;
        abc_menu_function_shortcut_label = 2131820557;
        abc_menu_meta_shortcut_label = 2131820558;
        abc_menu_enter_shortcut_label = 2131820556;
        abc_menu_shift_shortcut_label = 2131820559;
        abc_menu_space_shortcut_label = 2131820560;
    }
}
