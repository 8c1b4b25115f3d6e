package com.android.tools;

public final class R {
    public static final class anim {
        public static final int umeng_fb_slide_in_from_left = 0x7f040006;
        public static final int umeng_fb_slide_in_from_right = 0x7f040007;
        public static final int umeng_fb_slide_out_from_left = 0x7f040008;
        public static final int umeng_fb_slide_out_from_right = 0x7f040009;
    }
    public static final class color {
        public static final int umeng_fb_color_btn_normal = 0x7f070001;
        public static final int umeng_fb_color_btn_pressed = 0x7f070000;
    }
    public static final class drawable {
        public static final int umeng_common_gradient_green = 0x7f020065;
        public static final int umeng_common_gradient_orange = 0x7f020066;
        public static final int umeng_common_gradient_red = 0x7f020067;
        public static final int umeng_fb_arrow_right = 0x7f020068;
        public static final int umeng_fb_back_normal = 0x7f020069;
        public static final int umeng_fb_back_selected = 0x7f02006a;
        public static final int umeng_fb_back_selector = 0x7f02006b;
        public static final int umeng_fb_bar_bg = 0x7f02006c;
        public static final int umeng_fb_btn_bg_selector = 0x7f02006d;
        public static final int umeng_fb_conversation_bg = 0x7f02006e;
        public static final int umeng_fb_gradient_green = 0x7f02006f;
        public static final int umeng_fb_gradient_orange = 0x7f020070;
        public static final int umeng_fb_gray_frame = 0x7f020071;
        public static final int umeng_fb_list_item = 0x7f020072;
        public static final int umeng_fb_list_item_pressed = 0x7f020073;
        public static final int umeng_fb_list_item_selector = 0x7f020074;
        public static final int umeng_fb_logo = 0x7f020075;
        public static final int umeng_fb_point_new = 0x7f020076;
        public static final int umeng_fb_point_normal = 0x7f020077;
        public static final int umeng_fb_reply_left_bg = 0x7f020078;
        public static final int umeng_fb_reply_right_bg = 0x7f020079;
        public static final int umeng_fb_see_list_normal = 0x7f02007a;
        public static final int umeng_fb_see_list_pressed = 0x7f02007b;
        public static final int umeng_fb_see_list_selector = 0x7f02007c;
        public static final int umeng_fb_statusbar_icon = 0x7f02007d;
        public static final int umeng_fb_submit_selector = 0x7f02007e;
        public static final int umeng_fb_tick_normal = 0x7f02007f;
        public static final int umeng_fb_tick_selected = 0x7f020080;
        public static final int umeng_fb_tick_selector = 0x7f020081;
        public static final int umeng_fb_top_banner = 0x7f020082;
        public static final int umeng_fb_user_bubble = 0x7f020083;
        public static final int umeng_fb_write_normal = 0x7f020084;
        public static final int umeng_fb_write_pressed = 0x7f020085;
        public static final int umeng_fb_write_selector = 0x7f020086;
        public static final int umeng_update_button_cancel_normal = 0x7f02009f;
        public static final int umeng_update_button_cancel_selector = 0x7f0200a0;
        public static final int umeng_update_button_cancel_tap = 0x7f0200a1;
        public static final int umeng_update_button_ok_normal = 0x7f0200a2;
        public static final int umeng_update_button_ok_selector = 0x7f0200a3;
        public static final int umeng_update_button_ok_tap = 0x7f0200a4;
        public static final int umeng_update_dialog_bg = 0x7f0200a5;
        public static final int umeng_update_title_bg = 0x7f0200a6;
        public static final int umeng_update_wifi_disable = 0x7f0200a7;
    }
    public static final class id {
        public static final int umeng_common_app = 0x7f0a0129;
        public static final int umeng_common_appIcon = 0x7f0a012a;
        public static final int umeng_common_description = 0x7f0a0131;
        public static final int umeng_common_notification = 0x7f0a012f;
        public static final int umeng_common_notification_controller = 0x7f0a012c;
        public static final int umeng_common_progress_bar = 0x7f0a0132;
        public static final int umeng_common_progress_text = 0x7f0a012b;
        public static final int umeng_common_rich_notification_cancel = 0x7f0a012e;
        public static final int umeng_common_rich_notification_continue = 0x7f0a012d;
        public static final int umeng_common_title = 0x7f0a0130;
        public static final int umeng_fb_back = 0x7f0a0134;
        public static final int umeng_fb_contact_header = 0x7f0a0133;
        public static final int umeng_fb_contact_info = 0x7f0a0136;
        public static final int umeng_fb_contact_update_at = 0x7f0a0137;
        public static final int umeng_fb_conversation_contact_entry = 0x7f0a0139;
        public static final int umeng_fb_conversation_header = 0x7f0a0138;
        public static final int umeng_fb_conversation_list_wrapper = 0x7f0a013a;
        public static final int umeng_fb_conversation_umeng_logo = 0x7f0a013f;
        public static final int umeng_fb_list_reply_header = 0x7f0a0140;
        public static final int umeng_fb_reply_content = 0x7f0a013e;
        public static final int umeng_fb_reply_content_wrapper = 0x7f0a013c;
        public static final int umeng_fb_reply_date = 0x7f0a0141;
        public static final int umeng_fb_reply_list = 0x7f0a013b;
        public static final int umeng_fb_save = 0x7f0a0135;
        public static final int umeng_fb_send = 0x7f0a013d;
        public static final int umeng_update_content = 0x7f0a014f;
        public static final int umeng_update_id_cancel = 0x7f0a0151;
        public static final int umeng_update_id_ok = 0x7f0a0150;
        public static final int umeng_update_wifi_indicator = 0x7f0a014e;
    }
    public static final class layout {
        public static final int umeng_common_download_notification = 0x7f03001b;
        public static final int umeng_fb_activity_contact = 0x7f03001c;
        public static final int umeng_fb_activity_conversation = 0x7f03001d;
        public static final int umeng_fb_list_header = 0x7f03001e;
        public static final int umeng_fb_list_item = 0x7f03001f;
        public static final int umeng_fb_new_reply_alert_dialog = 0x7f030020;
        public static final int umeng_update_dialog = 0x7f030023;
    }
    public static final class string {
        public static final int UMAppUpdate = 0x7f06001e;
        public static final int UMBreak_Network = 0x7f060016;
        public static final int UMNewVersion = 0x7f060018;
        public static final int UMUpdateContent = 0x7f060019;
        public static final int UMUpdateNow = 0x7f06001d;
        public static final int UMNotNow = 0x7f06001f;
        public static final int UMUpdateTitle = 0x7f060017;
        public static final int UMGprsCondition = 0x7f06001c;
        public static final int umeng_fb_back = 0x7f06000a;
        public static final int umeng_fb_contact_info = 0x7f06000d;
        public static final int umeng_fb_contact_info_hint = 0x7f060008;
        public static final int umeng_fb_contact_title = 0x7f06000c;
        public static final int umeng_fb_contact_update_at = 0x7f060009;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f060015;
        public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f060014;
        public static final int umeng_fb_notification_ticker_text = 0x7f060013;
        public static final int umeng_fb_powered_by = 0x7f060012;
        public static final int umeng_fb_reply_content_default = 0x7f060010;
        public static final int umeng_fb_reply_content_hint = 0x7f06000e;
        public static final int umeng_fb_reply_date_default = 0x7f060011;
        public static final int umeng_fb_send = 0x7f06000f;
        public static final int umeng_fb_title = 0x7f06000b;
        public static final int UMToast_IsUpdating = 0x7f060020;
        public static final int UMTargetSize = 0x7f06001b;
        public static final int UMDialog_InstallAPK = 0x7f060021;
        public static final int UMUpdateSize = 0x7f06001a;
        public static final int umeng_common_action_cancel = 0x7f060004;
        public static final int umeng_common_action_continue = 0x7f060003;
        public static final int umeng_common_action_info_exist = 0x7f060000;
        public static final int umeng_common_action_pause = 0x7f060002;
        public static final int umeng_common_download_failed = 0x7f060007;
        public static final int umeng_common_download_notification_prefix = 0x7f060005;
        public static final int umeng_common_info_interrupt = 0x7f060001;
        public static final int umeng_common_network_break_alert = 0x7f060006;
    }
}
