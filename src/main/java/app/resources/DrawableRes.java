/*
 * Maps drawable names to int identifiers through public static final fields, and callers read them
 * directly. Taken in declaration order the values only increase, in consecutive runs separated by
 * gaps. Fields given a value in their declaration are compile-time constants, so javac copies the
 * number into each class compiled against them. The rest are blank finals set once in the static
 * block below, so reads of those load the field at run time and first cause this class to be
 * initialized.
 */
package app.resources;

/**
 * Declared final, so no subclass can add fields or hide these; its only members are the fields and
 * the static initializer.
 */
public final class DrawableRes {
    /**
     * Blank final whose number, 2131165190, is assigned in the static block; because it is not a
     * constant expression it cannot serve as a switch case label or annotation value, unlike
     * fields such as the next one.
     */
    static public final int abc_ab_share_pack_mtrl_alpha;
    /**
     * A constant variable: classes compiled against it hold 2131165191 itself, so a change to this
     * number only reaches them once they are recompiled.
     */
    static public final int abc_action_bar_item_background_material = 2131165191;
    /**
     * Its number, 2131165192, set in the static block, falls between the 2131165191 above and the
     * 2131165193 of the next field, keeping the ascending order across both ways of assigning.
     */
    static public final int abc_btn_borderless_material;
    static public final int abc_btn_check_material;
    static public final int abc_btn_check_material_anim;
    /**
     * This pair takes 2131165195 and 2131165196 directly after the check field set to 2131165194
     * in the static block.
     */
    static public final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    static public final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    static public final int abc_btn_colored_material;
    static public final int abc_btn_default_mtrl_shape;
    static public final int abc_btn_radio_material;
    static public final int abc_btn_radio_material_anim;
    static public final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    static public final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    static public final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    static public final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    /**
     * This and the next field are blank finals (2131165205 and 2131165206), while
     * abc_control_background_material below is a constant at 2131165208, with 2131165207 on the
     * field between.
     */
    static public final int abc_cab_background_internal_bg;
    static public final int abc_cab_background_top_material;
    static public final int abc_cab_background_top_mtrl_alpha;
    static public final int abc_control_background_material = 2131165208;
    static public final int abc_dialog_material_background;
    static public final int abc_edit_text_material;
    static public final int abc_ic_ab_back_material = 2131165211;
    static public final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    static public final int abc_ic_clear_material = 2131165213;
    static public final int abc_ic_commit_search_api_mtrl_alpha;
    static public final int abc_ic_go_search_api_material = 2131165215;
    static public final int abc_ic_menu_copy_mtrl_am_alpha;
    static public final int abc_ic_menu_cut_mtrl_alpha;
    static public final int abc_ic_menu_overflow_material = 2131165218;
    static public final int abc_ic_menu_paste_mtrl_am_alpha;
    static public final int abc_ic_menu_selectall_mtrl_alpha;
    static public final int abc_ic_menu_share_mtrl_alpha;
    static public final int abc_ic_search_api_material = 2131165222;
    static public final int abc_ic_star_black_16dp = 2131165223;
    static public final int abc_ic_star_black_36dp = 2131165224;
    static public final int abc_ic_star_black_48dp = 2131165225;
    static public final int abc_ic_star_half_black_16dp = 2131165226;
    static public final int abc_ic_star_half_black_36dp = 2131165227;
    static public final int abc_ic_star_half_black_48dp = 2131165228;
    static public final int abc_ic_voice_search_api_material = 2131165229;
    static public final int abc_item_background_holo_dark = 2131165230;
    static public final int abc_item_background_holo_light = 2131165231;
    static public final int abc_list_divider_material = 2131165232;
    /**
     * Set to 2131165233 in the static block, filling the slot between abc_list_divider_material at
     * 2131165232 and abc_list_focused_holo at 2131165234.
     */
    static public final int abc_list_divider_mtrl_alpha;
    static public final int abc_list_focused_holo = 2131165234;
    static public final int abc_list_longpressed_holo = 2131165235;
    static public final int abc_list_pressed_holo_dark = 2131165236;
    static public final int abc_list_pressed_holo_light = 2131165237;
    static public final int abc_list_selector_background_transition_holo_dark = 2131165238;
    static public final int abc_list_selector_background_transition_holo_light = 2131165239;
    static public final int abc_list_selector_disabled_holo_dark = 2131165240;
    static public final int abc_list_selector_disabled_holo_light = 2131165241;
    static public final int abc_list_selector_holo_dark = 2131165242;
    static public final int abc_list_selector_holo_light = 2131165243;
    static public final int abc_menu_hardkey_panel_mtrl_mult;
    static public final int abc_popup_background_mtrl_mult;
    static public final int abc_ratingbar_indicator_material;
    static public final int abc_ratingbar_material;
    static public final int abc_ratingbar_small_material;
    static public final int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    static public final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    static public final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    static public final int abc_scrubber_primary_mtrl_alpha = 2131165252;
    static public final int abc_scrubber_track_mtrl_alpha = 2131165253;
    static public final int abc_seekbar_thumb_material;
    static public final int abc_seekbar_tick_mark_material;
    static public final int abc_seekbar_track_material;
    static public final int abc_spinner_mtrl_am_alpha;
    static public final int abc_spinner_textfield_background_material;
    static public final int abc_switch_thumb_material;
    static public final int abc_switch_track_mtrl_alpha;
    static public final int abc_tab_indicator_material;
    static public final int abc_tab_indicator_mtrl_alpha = 2131165262;
    static public final int abc_text_cursor_material;
    static public final int abc_text_select_handle_left_mtrl_dark;
    static public final int abc_text_select_handle_left_mtrl_light;
    static public final int abc_text_select_handle_middle_mtrl_dark;
    static public final int abc_text_select_handle_middle_mtrl_light;
    static public final int abc_text_select_handle_right_mtrl_dark;
    static public final int abc_text_select_handle_right_mtrl_light;
    static public final int abc_textfield_activated_mtrl_alpha;
    static public final int abc_textfield_default_mtrl_alpha;
    static public final int abc_textfield_search_activated_mtrl_alpha;
    static public final int abc_textfield_search_default_mtrl_alpha;
    static public final int abc_textfield_search_material;
    /**
     * Last of the first consecutive run; btn_checkbox_checked_mtrl below jumps to 2131165304, 29
     * higher, so the 28 numbers in between belong to no field here.
     */
    static public final int abc_vector_test = 2131165275;
    static public final int btn_checkbox_checked_mtrl = 2131165304;
    static public final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165305;
    static public final int btn_checkbox_unchecked_mtrl = 2131165306;
    static public final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165307;
    /**
     * Starts at 2131165309 although the field above holds 2131165307, so 2131165308 is skipped.
     */
    static public final int btn_radio_off_mtrl = 2131165309;
    static public final int btn_radio_off_to_on_mtrl_animation = 2131165310;
    static public final int btn_radio_on_mtrl = 2131165311;
    static public final int btn_radio_on_to_off_mtrl_animation = 2131165312;
    /**
     * Opens a run from 2131165478 to 2131165489 after the 2131165312 above, with each field in it
     * one higher than the one before.
     */
    static public final int notification_action_background = 2131165478;
    static public final int notification_bg = 2131165479;
    static public final int notification_bg_low = 2131165480;
    static public final int notification_bg_low_normal = 2131165481;
    static public final int notification_bg_low_pressed = 2131165482;
    static public final int notification_bg_normal = 2131165483;
    static public final int notification_bg_normal_pressed = 2131165484;
    static public final int notification_icon_background = 2131165485;
    static public final int notification_template_icon_bg = 2131165486;
    static public final int notification_template_icon_low_bg = 2131165487;
    static public final int notification_tile_bg = 2131165488;
    static public final int notify_panel_notification_icon_bg = 2131165489;
    /**
     * The two last fields take 2131165521 and 2131165522, again after a gap from the 2131165489
     * before them.
     */
    static public final int tooltip_frame_dark = 2131165521;
    static public final int tooltip_frame_light = 2131165522;

    static {
        // Runs once, when the class is first initialized, for example on the first read of any
        // field set here. Each blank final above must be assigned exactly once in this block, or
        // compilation fails. No assignment reads another field, so the order of these lines does
        // not change any value.
        abc_ab_share_pack_mtrl_alpha = 2131165190;
        abc_btn_borderless_material = 2131165192;
        abc_btn_check_material = 2131165193;
        abc_btn_check_material_anim = 2131165194;
        abc_btn_colored_material = 2131165197;
        abc_btn_default_mtrl_shape = 2131165198;
        abc_btn_radio_material = 2131165199;
        abc_btn_radio_material_anim = 2131165200;
        abc_cab_background_internal_bg = 2131165205;
        abc_cab_background_top_material = 2131165206;
        abc_cab_background_top_mtrl_alpha = 2131165207;
        abc_dialog_material_background = 2131165209;
        abc_edit_text_material = 2131165210;
        abc_ic_commit_search_api_mtrl_alpha = 2131165214;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
        abc_ic_menu_cut_mtrl_alpha = 2131165217;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
        abc_ic_menu_selectall_mtrl_alpha = 2131165220;
        abc_ic_menu_share_mtrl_alpha = 2131165221;
        abc_list_divider_mtrl_alpha = 2131165233;
        abc_menu_hardkey_panel_mtrl_mult = 2131165244;
        abc_popup_background_mtrl_mult = 2131165245;
        abc_ratingbar_indicator_material = 2131165246;
        abc_ratingbar_material = 2131165247;
        abc_ratingbar_small_material = 2131165248;
        abc_seekbar_thumb_material = 2131165254;
        abc_seekbar_tick_mark_material = 2131165255;
        abc_seekbar_track_material = 2131165256;
        abc_spinner_mtrl_am_alpha = 2131165257;
        abc_spinner_textfield_background_material = 2131165258;
        abc_switch_thumb_material = 2131165259;
        abc_switch_track_mtrl_alpha = 2131165260;
        abc_tab_indicator_material = 2131165261;
        abc_text_cursor_material = 2131165263;
        abc_text_select_handle_left_mtrl_dark = 2131165264;
        abc_text_select_handle_left_mtrl_light = 2131165265;
        abc_text_select_handle_middle_mtrl_dark = 2131165266;
        abc_text_select_handle_middle_mtrl_light = 2131165267;
        abc_text_select_handle_right_mtrl_dark = 2131165268;
        abc_text_select_handle_right_mtrl_light = 2131165269;
        abc_textfield_activated_mtrl_alpha = 2131165270;
        abc_textfield_default_mtrl_alpha = 2131165271;
        abc_textfield_search_activated_mtrl_alpha = 2131165272;
        abc_textfield_search_default_mtrl_alpha = 2131165273;
        abc_textfield_search_material = 2131165274;
    }
}
