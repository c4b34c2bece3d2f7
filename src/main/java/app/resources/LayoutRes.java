/*
 * Maps layout names to int identifiers through public static final fields, in ascending order with
 * a few gaps. Fields initialized in their declaration are compile-time constants that javac copies
 * into reading classes. The others are blank finals set in the static block, read from the field
 * at run time.
 */
package app.resources;

/**
 * Final class with only fields and a static initializer, so callers just read the values.
 */
public final class LayoutRes {
    /**
     * Blank final set to 2131492864 in the static block, the lowest number here, one below
     * abc_action_bar_up_container.
     */
    static public final int abc_action_bar_title_item;
    static public final int abc_action_bar_up_container = 2131492865;
    static public final int abc_action_menu_item_layout;
    static public final int abc_action_menu_layout;
    static public final int abc_action_mode_bar = 2131492868;
    static public final int abc_action_mode_close_item_material;
    static public final int abc_activity_chooser_view = 2131492870;
    static public final int abc_activity_chooser_view_list_item = 2131492871;
    static public final int abc_alert_dialog_button_bar_material = 2131492872;
    static public final int abc_alert_dialog_material = 2131492873;
    static public final int abc_alert_dialog_title_material = 2131492874;
    static public final int abc_cascading_menu_item_layout;
    static public final int abc_dialog_title_material;
    static public final int abc_expanded_menu_layout;
    static public final int abc_list_menu_item_checkbox;
    static public final int abc_list_menu_item_icon;
    static public final int abc_list_menu_item_layout;
    static public final int abc_list_menu_item_radio;
    static public final int abc_popup_menu_header_item_layout;
    static public final int abc_popup_menu_item_layout;
    /**
     * Between constant fields, abc_popup_menu_item_layout at 2131492883 and this one at 2131492884
     * stay consecutive across the static-block split.
     */
    static public final int abc_screen_content_include = 2131492884;
    static public final int abc_screen_simple;
    static public final int abc_screen_simple_overlay_action_mode;
    static public final int abc_screen_toolbar;
    static public final int abc_search_dropdown_item_icons_2line;
    static public final int abc_search_view;
    static public final int abc_select_dialog_material = 2131492890;
    static public final int abc_tooltip;
    /**
     * After abc_tooltip at 2131492891 this jumps to 2131492925, leaving 33 numbers unused by this
     * class.
     */
    static public final int custom_dialog = 2131492925;
    static public final int notification_action = 2131492967;
    static public final int notification_action_tombstone = 2131492968;
    static public final int notification_template_custom_big = 2131492975;
    static public final int notification_template_icon_group = 2131492976;
    static public final int notification_template_part_chronometer = 2131492980;
    static public final int notification_template_part_time = 2131492981;
    static public final int select_dialog_item_material = 2131492990;
    static public final int select_dialog_multichoice_material = 2131492991;
    static public final int select_dialog_singlechoice_material = 2131492992;
    /**
     * Assigned 2131492994 in the static block; the field above holds 2131492992, so 2131492993 is
     * skipped.
     */
    static public final int support_simple_spinner_dropdown_item;

    static {
        // Executes on first initialization of the class, and each blank final above needs exactly
        // one assignment here, or compilation fails.
        abc_action_bar_title_item = 2131492864;
        abc_action_menu_item_layout = 2131492866;
        abc_action_menu_layout = 2131492867;
        abc_action_mode_close_item_material = 2131492869;
        abc_cascading_menu_item_layout = 2131492875;
        abc_dialog_title_material = 2131492876;
        abc_expanded_menu_layout = 2131492877;
        abc_list_menu_item_checkbox = 2131492878;
        abc_list_menu_item_icon = 2131492879;
        abc_list_menu_item_layout = 2131492880;
        abc_list_menu_item_radio = 2131492881;
        abc_popup_menu_header_item_layout = 2131492882;
        abc_popup_menu_item_layout = 2131492883;
        abc_screen_simple = 2131492885;
        abc_screen_simple_overlay_action_mode = 2131492886;
        abc_screen_toolbar = 2131492887;
        abc_search_dropdown_item_icons_2line = 2131492888;
        abc_search_view = 2131492889;
        abc_tooltip = 2131492891;
        support_simple_spinner_dropdown_item = 2131492994;
    }
}
