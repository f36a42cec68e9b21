package com.dalrevex.core;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static final int union_anim_in = 0x7f01000a;
        public static final int union_anim_out = 0x7f01000b;
    }
    public static final class color {
        private color() {}
        public static final int primary_text_default_material_dark = 0x7f040031;
        public static final int ripple_material_light = 0x7f040036;
        public static final int secondary_text_default_material_dark = 0x7f040037;
        public static final int secondary_text_default_material_light = 0x7f040038;
    }
    public static final class drawable {
        private drawable() {}
        public static final int union_alert_back = 0x7f06003c;
        public static final int union_bg_main = 0x7f06003d;
        public static final int union_button = 0x7f06003e;
        public static final int union_button_white = 0x7f06003f;
        public static final int union_center = 0x7f060040;
        public static final int union_close = 0x7f060043;
        public static final int union_common_back = 0x7f060044;
        public static final int union_normal_layer = 0x7f060045;
        public static final int union_permission = 0x7f060046;
        public static final int union_round_game = 0x7f060047;
        public static final int union_round_gray = 0x7f060048;
        public static final int union_round_gray_content = 0x7f060049;
        public static final int union_round_white = 0x7f06004a;
        public static final int union_splash_back = 0x7f06004b;
    }
    public static final class id {
        private id() {}
        public static final int delegate_container = 0x7f07001a;
        public static final int end = 0x7f07001f;
        public static final int icon = 0x7f070024;
        public static final int mf_yzx_notice_layout = 0x7f07002b;
        public static final int none = 0x7f07002f;
        public static final int normal = 0x7f070030;
        public static final int title = 0x7f07004e;
        public static final int union_alter_cancel = 0x7f070051;
        public static final int union_alter_content = 0x7f070052;
        public static final int union_alter_submit = 0x7f070053;
        public static final int union_alter_title = 0x7f070054;
        public static final int union_center_close = 0x7f070055;
        public static final int union_center_close_float = 0x7f070056;
        public static final int union_center_deviceid = 0x7f070057;
        public static final int union_center_logout = 0x7f070058;
        public static final int union_dialog_cp_back = 0x7f070059;
        public static final int union_dialog_cp_loading = 0x7f07005a;
        public static final int union_dialog_splash_notice = 0x7f07005b;
        public static final int union_login_close = 0x7f07005c;
        public static final int union_login_login = 0x7f07005d;
        public static final int union_login_name = 0x7f07005e;
        public static final int union_login_pay_close = 0x7f07005f;
        public static final int union_login_suc_close = 0x7f070060;
        public static final int union_login_suc_tip = 0x7f070061;
        public static final int union_login_user_id = 0x7f070062;
        public static final int union_notice_confirm = 0x7f070063;
        public static final int union_notice_content = 0x7f070064;
        public static final int union_notice_exit = 0x7f070065;
        public static final int union_notice_ll = 0x7f070066;
        public static final int union_notice_title = 0x7f070067;
        public static final int union_pay_order = 0x7f070068;
        public static final int union_pay_order_no = 0x7f070069;
        public static final int union_pay_order_no_des = 0x7f07006a;
        public static final int union_pay_order_pay_cancel = 0x7f07006b;
        public static final int union_pay_order_pay_success = 0x7f07006c;
        public static final int union_permission = 0x7f07006d;
        public static final int union_permission_1 = 0x7f07006e;
        public static final int union_permission_2 = 0x7f07006f;
        public static final int union_permission_agree = 0x7f070070;
        public static final int union_privacy = 0x7f070071;
        public static final int union_privacy_agree = 0x7f070072;
        public static final int union_privacy_content = 0x7f070073;
        public static final int union_privacy_exit = 0x7f070074;
        public static final int union_privacy_icon = 0x7f070075;
        public static final int union_privacy_title = 0x7f070076;
        public static final int union_splash_back = 0x7f070077;
        public static final int union_splash_image = 0x7f070078;
        public static final int union_splash_notice = 0x7f070079;
        public static final int union_splash_notice_info = 0x7f07007a;
        public static final int union_toast_msg = 0x7f07007b;
        public static final int union_web_agree = 0x7f07007c;
        public static final int union_web_content = 0x7f07007d;
        public static final int union_web_title = 0x7f07007e;
    }
    public static final class layout {
        private layout() {}
        public static final int union_alter_dialog = 0x7f09001f;
        public static final int union_loading_dialog = 0x7f090020;
        public static final int union_login = 0x7f090021;
        public static final int union_login_pay_alert = 0x7f090022;
        public static final int union_login_success_alert = 0x7f090023;
        public static final int union_notice = 0x7f090024;
        public static final int union_permission_content = 0x7f090025;
        public static final int union_privacy_content = 0x7f090026;
        public static final int union_privacy_dialog_content = 0x7f090027;
        public static final int union_splash = 0x7f090028;
        public static final int union_toast = 0x7f090029;
        public static final int union_user_center = 0x7f09002a;
        public static final int union_user_center_float = 0x7f09002b;
        public static final int union_web_content = 0x7f09002c;
    }
    public static final class style {
        private style() {}
        public static final int union_anim = 0x7f0c011d;
        public static final int union_dialog = 0x7f0c011e;
        public static final int union_full_dialog = 0x7f0c011f;
    }
}
