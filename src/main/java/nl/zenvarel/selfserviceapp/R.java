package nl.zenvarel.selfserviceapp;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background = 0x7f0600a9;

    public static int primary = 0x7f06033d;
  }

  public static final class drawable {
    private drawable() {}

    public static int chat_unavailable = 0x7f08008a;

    public static int dir_dir_dir_dir___libs_components_src_loyalty_img_labelgoedzitters = 0x7f0800b1;

    public static int dir_dir_dir_dir___libs_components_src_loyalty_img_labelthuisvoordeel = 0x7f0800b2;

    public static int dir_dir_dir_dir___libs_components_src_nextbestbanner_nbafallback = 0x7f0800b3;

    public static int dir_dir_dir_dir___node_modules_reactnativepaper_src_assets_backchevron = 0x7f0800b4;

    public static int dir_dir_dir_dir___node_modules_reactnavigation_elements_lib_commonjs_assets_backicon = 0x7f0800b5;

    public static int dir_dir_dir_dir___node_modules_reactnavigation_elements_lib_commonjs_assets_backiconmask = 0x7f0800b6;

    public static int dir_dir_dir_dir___node_modules_reactnavigation_elements_lib_commonjs_assets_clearicon = 0x7f0800b7;

    public static int dir_dir_dir_dir___node_modules_reactnavigation_elements_lib_commonjs_assets_closeicon = 0x7f0800b8;

    public static int dir_dir_dir_dir___node_modules_reactnavigation_elements_lib_commonjs_assets_searchicon = 0x7f0800b9;

    public static int ic_launcher_foreground = 0x7f080116;

    public static int ic_stat_onesignal_default = 0x7f080121;

    public static int rn_edit_text_material = 0x7f08017f;
  }

  public static final class font {
    private font() {}

    public static int filson_soft = 0x7f090000;

    public static int filson_soft_black = 0x7f090001;

    public static int open_sans = 0x7f090002;

    public static int open_sans_bold = 0x7f090003;

    public static int open_sans_bold_italic = 0x7f090004;

    public static int open_sans_extrabold = 0x7f090005;

    public static int open_sans_extrabold_italic = 0x7f090006;

    public static int open_sans_italic = 0x7f090007;

    public static int open_sans_light = 0x7f090008;

    public static int open_sans_light_italic = 0x7f090009;

    public static int open_sans_medium = 0x7f09000a;

    public static int open_sans_medium_italic = 0x7f09000b;

    public static int open_sans_regular = 0x7f09000c;

    public static int open_sans_semibold = 0x7f09000d;

    public static int open_sans_semibold_italic = 0x7f09000e;
  }

  public static final class id {
    private id() {}

    public static int lottie = 0x7f0a0214;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 0x7f0b0045;
  }

  public static final class layout {
    private layout() {}

    public static int launch_screen = 0x7f0d0075;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_foreground = 0x7f0f0001;

    public static int ic_launcher_round = 0x7f0f0002;
  }

  public static final class raw {
    private raw() {}

    public static int loading = 0x7f110003;
  }

  public static final class string {
    private string() {}

    public static int ADOBE_EC_APP_ID = 0x7f120000;

    public static int APP_BUNDLE_ID_ONESIGNAL = 0x7f120001;

    public static int AWS_EVIDENTLY_ENDPOINT = 0x7f120002;

    public static int AWS_EVIDENTLY_IDENTITY_POOL = 0x7f120003;

    public static int AWS_EVIDENTLY_PROJECT = 0x7f120004;

    public static int AWS_EVIDENTLY_REGION = 0x7f120005;

    public static int AWS_EVIDENTLY_ROLE_ARN = 0x7f120006;

    public static int AWS_EVIDENTLY_ROLE_SESSION_NAME = 0x7f120007;

    public static int ENVIRONMENT = 0x7f120008;

    public static int EVIDENTLY_RUNTIME_ENV = 0x7f120009;

    public static int QUAVITRO_AVATAR_URL = 0x7f12000a;

    public static int QUAVITRO_PROJECT_ID = 0x7f12000b;

    public static int QUAVITRO_TARGETING_RULE_ANDROID = 0x7f12000c;

    public static int QUAVITRO_TARGETING_RULE_IOS = 0x7f12000d;

    public static int LOYALTY_SHOP = 0x7f12000e;

    public static int ONE_SIGNAL_APP_ID = 0x7f12000f;

    public static int QUALTRICS_BRAND_ID = 0x7f120010;

    public static int QUALTRICS_PROJECT_ID = 0x7f120011;

    public static int SENTRY_DSN = 0x7f120012;

    public static int SENTRY_ENV = 0x7f120013;

    public static int SENTRY_TRACE_SAMPLE_RATE = 0x7f120014;

    public static int app_name = 0x7f120033;

    public static int build_config_package = 0x7f12003c;

    public static int onesignal_notification_accent_color = 0x7f1201e2;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 0x7f13000e;

    public static int SplashScreen_SplashTheme = 0x7f1301ca;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f150000;

    public static int backup_rules_below12 = 0x7f150001;

    public static int network_security_config = 0x7f150005;
  }
}
