/*
 * Maps string names to int identifiers through public static final fields, whose values rise in
 * declaration order. Most are compile-time constants, copied by javac into classes that read them.
 * The blank finals get their values in the static block and are read from the field at run time.
 */
package app.resources;

/**
 * Final class with no methods; callers only read its fields.
 */
public final class StringRes {
    static public final int abc_action_bar_home_description = 2131820544;
    /**
     * Blank final set to 2131820545 in the static block, keeping the run consecutive between
     * 2131820544 and 2131820546.
     */
    static public final int abc_action_bar_up_description;
    static public final int abc_action_menu_overflow_description = 2131820546;
    static public final int abc_action_mode_done = 2131820547;
    static public final int abc_activity_chooser_view_see_all = 2131820548;
    static public final int abc_activitychooserview_choose_application = 2131820549;
    static public final int abc_capital_off = 2131820550;
    static public final int abc_capital_on = 2131820551;
    /**
     * The shortcut-label fields here, through abc_prepend_shortcut_label, take 2131820552 to
     * 2131820561 in the static block, one each in declaration order.
     */
    static public final int abc_menu_alt_shortcut_label;
    static public final int abc_menu_ctrl_shortcut_label;
    static public final int abc_menu_delete_shortcut_label;
    static public final int abc_menu_enter_shortcut_label;
    static public final int abc_menu_function_shortcut_label;
    static public final int abc_menu_meta_shortcut_label;
    static public final int abc_menu_shift_shortcut_label;
    static public final int abc_menu_space_shortcut_label;
    static public final int abc_menu_sym_shortcut_label;
    static public final int abc_prepend_shortcut_label;
    static public final int abc_search_hint = 2131820562;
    static public final int abc_searchview_description_clear = 2131820563;
    static public final int abc_searchview_description_query = 2131820564;
    static public final int abc_searchview_description_search;
    static public final int abc_searchview_description_submit = 2131820566;
    static public final int abc_searchview_description_voice = 2131820567;
    static public final int abc_shareactionprovider_share_with = 2131820568;
    static public final int abc_shareactionprovider_share_with_application = 2131820569;
    static public final int abc_toolbar_collapse_description = 2131820570;
    /**
     * Jumps from the 2131820570 above to 2131820778, and the last field follows at 2131820803.
     */
    static public final int search_menu_title = 2131820778;
    static public final int status_bar_notification_info_overflow = 2131820803;

    static {
        // Runs once on class initialization, and each blank final above must be assigned exactly
        // once here, or compilation fails.
        abc_action_bar_up_description = 2131820545;
        abc_menu_alt_shortcut_label = 2131820552;
        abc_menu_ctrl_shortcut_label = 2131820553;
        abc_menu_delete_shortcut_label = 2131820554;
        abc_menu_enter_shortcut_label = 2131820555;
        abc_menu_function_shortcut_label = 2131820556;
        abc_menu_meta_shortcut_label = 2131820557;
        abc_menu_shift_shortcut_label = 2131820558;
        abc_menu_space_shortcut_label = 2131820559;
        abc_menu_sym_shortcut_label = 2131820560;
        abc_prepend_shortcut_label = 2131820561;
        abc_searchview_description_search = 2131820565;
    }
}
