package com.pribeto.seos.core;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int com_mixpanel_android_fade_in = 2130771992;
        public static final int com_mixpanel_android_fade_out = 2130771993;

        private anim() {
        }
    }

    public static final class color {
        public static final int com_mixpanel_android_selected = 2131099707;

        private color() {
        }
    }

    public static final class drawable {
        public static final int com_mixpanel_android_arrowleft = 2131230830;
        public static final int com_mixpanel_android_arrowleft_faded = 2131230831;
        public static final int com_mixpanel_android_arrowleft_insets = 2131230832;
        public static final int com_mixpanel_android_arrowleft_states = 2131230833;
        public static final int com_mixpanel_android_arrowright = 2131230834;
        public static final int com_mixpanel_android_arrowright_faded = 2131230835;
        public static final int com_mixpanel_android_arrowright_insets = 2131230836;
        public static final int com_mixpanel_android_arrowright_states = 2131230837;
        public static final int com_mixpanel_android_checkmark = 2131230838;
        public static final int com_mixpanel_android_checkmark_states = 2131230839;
        public static final int com_mixpanel_android_choice_first_states = 2131230840;
        public static final int com_mixpanel_android_choice_last_states = 2131230841;
        public static final int com_mixpanel_android_choice_middle_states = 2131230842;
        public static final int com_mixpanel_android_close = 2131230843;
        public static final int com_mixpanel_android_close_new = 2131230844;
        public static final int com_mixpanel_android_ic_bell = 2131230845;
        public static final int com_mixpanel_android_ic_clipboard_checkmark = 2131230846;
        public static final int com_mixpanel_android_ic_coin = 2131230847;
        public static final int com_mixpanel_android_ic_flag = 2131230848;
        public static final int com_mixpanel_android_ic_gear = 2131230849;
        public static final int com_mixpanel_android_ic_inbox = 2131230850;
        public static final int com_mixpanel_android_ic_megaphone = 2131230851;
        public static final int com_mixpanel_android_ic_phone = 2131230852;
        public static final int com_mixpanel_android_ic_rocket = 2131230853;
        public static final int com_mixpanel_android_ic_sale_tag = 2131230854;
        public static final int com_mixpanel_android_ic_sync = 2131230855;
        public static final int com_mixpanel_android_ic_trophy = 2131230856;
        public static final int com_mixpanel_android_ic_vip = 2131230857;
        public static final int com_mixpanel_android_ic_warning = 2131230858;
        public static final int com_mixpanel_android_logo = 2131230859;
        public static final int com_mixpanel_android_mini_inapp_rounded = 2131230860;
        public static final int com_mixpanel_android_nocolor_list = 2131230861;
        public static final int com_mixpanel_android_rounded_bottom = 2131230862;
        public static final int com_mixpanel_android_rounded_bottom_selected = 2131230863;
        public static final int com_mixpanel_android_rounded_top = 2131230864;
        public static final int com_mixpanel_android_rounded_top_selected = 2131230865;
        public static final int com_mixpanel_android_square = 2131230866;
        public static final int com_mixpanel_android_square_dropshadow = 2131230867;
        public static final int com_mixpanel_android_square_nodropshadow = 2131230868;
        public static final int com_mixpanel_android_square_selected = 2131230869;
        public static final int com_mixpanel_android_text_answer_border = 2131230870;

        private drawable() {
        }
    }

    public static final class id {
        public static final int com_mixpanel_android_button_exit_wrapper = 2131296421;
        public static final int com_mixpanel_android_image_close = 2131296422;
        public static final int com_mixpanel_android_notification_bottom_wrapper = 2131296423;
        public static final int com_mixpanel_android_notification_button = 2131296424;
        public static final int com_mixpanel_android_notification_gradient = 2131296425;
        public static final int com_mixpanel_android_notification_image = 2131296426;
        public static final int com_mixpanel_android_notification_subtext = 2131296428;
        public static final int com_mixpanel_android_notification_title = 2131296429;
        public static final int none = 2131296702;
        public static final int auto = 2131296357;
        public static final int standard = 2131296839;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361800;

        private integer() {
        }
    }

    public static final class layout {
        public static final int com_mixpanel_android_activity_notification_full = 2131492898;
        public static final int com_mixpanel_android_activity_notification_mini = 2131492899;

        private layout() {
        }
    }

    public static final class string {
        public static final int com_mixpanel_android_close = 2131820625;
        public static final int com_mixpanel_android_done = 2131820626;
        public static final int com_mixpanel_android_exit = 2131820627;
        public static final int com_mixpanel_android_logo = 2131820628;
        public static final int com_mixpanel_android_notification_image = 2131820629;
        public static final int common_google_play_services_unknown_issue = 2131820630;
        public static final int networkreaderscheme = 2131820884;
        public static final int seos_hce_aid_description = 2131820950;
        public static final int seos_hce_description = 2131820951;

        private string() {
        }
    }

    public static final class xml {
        public static final int seos_hce_service = 2132017155;
        public static final int seos_mobile_sdk_backup_rules = 2132017156;

        private xml() {
        }
    }
}
