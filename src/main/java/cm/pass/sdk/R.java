package cm.pass.sdk;

public final class R {
   private R() {}

   public static final class anim {
      public static final int umcsdk_anim_loading = 2130772053;

      private anim() {}
   }

   public static final class dimen {
      public static final int umcsdk_btn_height = 2131100191;
      public static final int umcsdk_capaids_margin = 2131100192;
      public static final int umcsdk_dimen_eight = 2131100193;
      public static final int umcsdk_dimen_fifteen = 2131100194;
      public static final int umcsdk_dimen_ten = 2131100195;
      public static final int umcsdk_dimen_twenty = 2131100196;
      public static final int umcsdk_font_eighteen = 2131100197;
      public static final int umcsdk_font_eleven = 2131100198;
      public static final int umcsdk_font_fourteen = 2131100199;
      public static final int umcsdk_font_seventeen = 2131100200;
      public static final int umcsdk_font_sixteen = 2131100201;
      public static final int umcsdk_font_ten = 2131100202;
      public static final int umcsdk_font_thirteen = 2131100203;
      public static final int umcsdk_font_twenteen = 2131100204;
      public static final int umcsdk_loginbtn_left = 2131100205;
      public static final int umcsdk_loginbtn_margin = 2131100206;
      public static final int umcsdk_min_width = 2131100207;
      public static final int umcsdk_mobilelogo_margin = 2131100208;
      public static final int umcsdk_padding_account = 2131100209;
      public static final int umcsdk_padding_container = 2131100210;
      public static final int umcsdk_server_checkbox_size = 2131100211;
      public static final int umcsdk_server_clause_margin = 2131100212;
      public static final int umcsdk_smscode_login_margin = 2131100213;
      public static final int umcsdk_smscode_margin = 2131100214;
      public static final int umcsdk_title_height = 2131100215;
      public static final int umcsdk_version_margin = 2131100216;

      private dimen() {}
   }

   public static final class drawable {
      public static final int umcsdk_check_image = 2131166106;
      public static final int umcsdk_dialog_loading = 2131166107;
      public static final int umcsdk_exception_bg = 2131166108;
      public static final int umcsdk_exception_icon = 2131166109;
      public static final int umcsdk_get_smscode_btn_bg = 2131166110;
      public static final int umcsdk_load_complete_w = 2131166111;
      public static final int umcsdk_load_dot_white = 2131166112;
      public static final int umcsdk_loading = 2131166113;
      public static final int umcsdk_login_btn_bg = 2131166114;
      public static final int umcsdk_login_btn_normal = 2131166115;
      public static final int umcsdk_login_btn_press = 2131166116;
      public static final int umcsdk_login_btn_unable = 2131166117;
      public static final int umcsdk_mobile_logo = 2131166118;
      public static final int umcsdk_return_bg = 2131166119;
      public static final int umcsdk_shape_input = 2131166120;
      public static final int umcsdk_sms_normal = 2131166121;
      public static final int umcsdk_sms_press = 2131166122;
      public static final int umcsdk_sms_unable = 2131166123;
      public static final int umcsdk_toast_bg = 2131166124;
      public static final int umcsdk_uncheck_image = 2131166125;

      private drawable() {}
   }

   public static final class string {
      public static final int umcsdk_account_login = 2131689863;
      public static final int umcsdk_account_name = 2131689864;
      public static final int umcsdk_auto_login = 2131689865;
      public static final int umcsdk_auto_login_ing = 2131689866;
      public static final int umcsdk_capability = 2131689867;
      public static final int umcsdk_capaids_text = 2131689868;
      public static final int umcsdk_cmcc_wap = 2131689870;
      public static final int umcsdk_cmcc_wifi = 2131689871;
      public static final int umcsdk_get = 2131689872;
      public static final int umcsdk_get_sms_code = 2131689873;
      public static final int umcsdk_getphonenumber_timeout = 2131689874;
      public static final int umcsdk_getsmscode_failure = 2131689875;
      public static final int umcsdk_hint_passwd = 2131689876;
      public static final int umcsdk_hint_username = 2131689877;
      public static final int umcsdk_local_mobile = 2131689878;
      public static final int umcsdk_login = 2131689879;
      public static final int umcsdk_login_account_info_expire = 2131689880;
      public static final int umcsdk_login_failure = 2131689881;
      public static final int umcsdk_login_ing = 2131689882;
      public static final int umcsdk_login_limit = 2131689883;
      public static final int umcsdk_login_other_number = 2131689884;
      public static final int umcsdk_login_owner_number = 2131689885;
      public static final int umcsdk_login_success = 2131689886;
      public static final int umcsdk_network_error = 2131689887;
      public static final int umcsdk_oauth_version_name = 2131689888;
      public static final int umcsdk_openapi_error = 2131689889;
      public static final int umcsdk_other_wap = 2131689890;
      public static final int umcsdk_other_wifi = 2131689891;
      public static final int umcsdk_permission = 2131689892;
      public static final int umcsdk_permission_no = 2131689893;
      public static final int umcsdk_permission_ok = 2131689894;
      public static final int umcsdk_permission_tips = 2131689895;
      public static final int umcsdk_phonenumber_failure = 2131689896;
      public static final int umcsdk_pref_about = 2131689897;
      public static final int umcsdk_pref_item1 = 2131689898;
      public static final int umcsdk_pref_item2 = 2131689899;
      public static final int umcsdk_pref_value1 = 2131689900;
      public static final int umcsdk_pref_value2 = 2131689901;
      public static final int umcsdk_sms_login = 2131689902;
      public static final int umcsdk_smscode_error = 2131689903;
      public static final int umcsdk_smscode_wait_time = 2131689904;
      public static final int umcsdk_smslogin_failure = 2131689905;
      public static final int umcsdk_sure = 2131689906;
      public static final int umcsdk_switch_account = 2131689907;
      public static final int umcsdk_verify_identity = 2131689908;
      public static final int umcsdk_version_name = 2131689909;

      private string() {}
   }
}
