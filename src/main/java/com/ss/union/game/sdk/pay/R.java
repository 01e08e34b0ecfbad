package com.ss.union.game.sdk.pay;

public final class R {

    public static final class drawable {
        public static final int lg_bg_pay_reload = 2131230959;
        public static final int lg_pay_1_e5e5e5_ffffff_6 = 2131231027;
        public static final int lg_pay_back = 2131231028;
        public static final int lg_pay_close = 2131231029;
        public static final int lg_pay_ffca00_6 = 2131231030;
        public static final int lg_pay_ffffff_10 = 2131231031;
        public static final int lg_pay_galaxy_cc000000_8 = 2131231032;
        public static final int lg_pay_galaxy_choose_radionbutton = 2131231033;
        public static final int lg_pay_galaxy_confirm_payment_ffca00_6 = 2131231034;
        public static final int lg_pay_galaxy_ffffff_12 = 2131231035;
        public static final int lg_pay_galaxy_toast_fail_image = 2131231036;
        public static final int lg_pay_galaxy_toast_onpay_image = 2131231037;
        public static final int lg_pay_loading_fail = 2131231038;
        public static final int lg_pay_progress_bar = 2131231039;
        public static final int lg_pay_radiobutton_check = 2131231040;
        public static final int lg_pay_radiobutton_uncheck = 2131231041;

        private drawable() {
        }
    }

    public static final class id {
        public static final int id_lg_pay_root = 2131361917;
        public static final int lg_pag_galaxy_toast_textview = 2131362320;
        public static final int lg_pay_failed_tips_for_young_close = 2131362321;
        public static final int lg_pay_failed_tips_for_young_go = 2131362322;
        public static final int lg_pay_galaxy = 2131362323;
        public static final int lg_pay_galaxy_choose_pay_mode = 2131362324;
        public static final int lg_pay_galaxy_close = 2131362325;
        public static final int lg_pay_galaxy_exchange_or_pay_btn = 2131362326;
        public static final int lg_pay_galaxy_radiobutton = 2131362327;
        public static final int lg_pay_galaxy_radiogroup = 2131362328;
        public static final int lg_pay_head_back = 2131362329;
        public static final int lg_pay_head_container = 2131362330;
        public static final int lg_pay_head_title = 2131362331;
        public static final int lg_pay_loading_fail_container = 2131362332;
        public static final int lg_pay_loading_fail_reload = 2131362333;
        public static final int lg_pay_other_radiobutton = 2131362334;
        public static final int lg_pay_progress_bar = 2131362335;
        public static final int lg_pay_tips_for_unnamed_cancel = 2131362336;
        public static final int lg_pay_tips_for_unnamed_close = 2131362337;
        public static final int lg_pay_tips_for_unnamed_content = 2131362338;
        public static final int lg_pay_tips_for_unnamed_go = 2131362339;
        public static final int lg_pay_web_view = 2131362340;
        public static final int lg_user_feedback_submit_result_toast_content = 2131362422;
        public static final int lg_user_feedback_submit_result_toast_icon = 2131362423;

        private id() {
        }
    }

    private R() {
    }

    public static final class layout {
        public static final int lg_fragment_galaxy_pay = 2131492998;
        public static final int lg_fragment_pay = 2131493001;
        public static final int lg_pay_failed_tips_for_young = 2131493013;
        public static final int lg_pay_galaxy_toast_fail = 2131493014;
        public static final int lg_pay_galaxy_toast_onpay = 2131493015;
        public static final int lg_pay_galaxy_toast_pay_success = 2131493016;
        public static final int lg_pay_tips_for_unnamed = 2131493017;

        private layout() {
        }
    }

    public static final class string {
        public static final int lg_pay_galaxy_choose_pay_mode = 2131689702;
        public static final int lg_pay_galaxy_confirm_payment = 2131689703;
        public static final int lg_pay_galaxy_exchange_right_now = 2131689704;
        public static final int lg_pay_galaxy_other_pay_mode = 2131689705;
        public static final int lg_pay_galaxy_toast_fail = 2131689706;
        public static final int lg_pay_galaxy_toast_onpay = 2131689707;
        public static final int lg_pay_galaxy_toast_success = 2131689708;
        public static final int lg_pay_loading_fail = 2131689710;
        public static final int lg_pay_reload = 2131689711;

        private string() {
        }
    }
}
