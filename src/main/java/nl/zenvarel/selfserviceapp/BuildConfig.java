package nl.zenvarel.selfserviceapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "nl.zenvarel.selfserviceapp";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 15843;

  public static final String VERSION_NAME = "15843";

  public static final String ADOBE_EC_APP_ID = "<ADOBE_EC_APP_ID>";

  public static final String APP_BUNDLE_ID_ONESIGNAL = "nl.zenvarel.selfserviceapp.onesignal";

  public static final String AWS_EVIDENTLY_ENDPOINT = "https://evidently.eu-central-1.amazonaws.com";

  public static final String AWS_EVIDENTLY_IDENTITY_POOL = "eu-central-1:<IDENTITY_POOL_ID>";

  public static final String AWS_EVIDENTLY_PROJECT = "AppsTeam-evidently-mobile-prd";

  public static final String AWS_EVIDENTLY_REGION = "eu-central-1";

  public static final String AWS_EVIDENTLY_ROLE_ARN = "arn:aws:iam::<ACCOUNT_ID>:role/AppsTeam-evidentlyIPunauthenticated-prd";

  public static final String AWS_EVIDENTLY_ROLE_SESSION_NAME = "AppsTeam-evidentlyIPunauthenticated-prd";

  public static final String EVIDENTLY_RUNTIME_ENV = "production";

  public static final String ENVIRONMENT = "production";

  public static final String QUAVITRO_AVATAR_URL = "https://static.quavitro.com/uploads/engagement/notification/avatar/a8f05c70-2c57-4a8c-9887-a7a07bc510ba";

  public static final String QUAVITRO_PROJECT_ID = "<QUAVITRO_PROJECT_ID>";

  public static final String QUAVITRO_TARGETING_RULE_ANDROID = "<QUAVITRO_TARGETING_RULE_ANDROID>";

  public static final String QUAVITRO_TARGETING_RULE_IOS = "<QUAVITRO_TARGETING_RULE_IOS>";

  public static final boolean IS_HERMES_ENABLED = true;

  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;

  public static final String LOYALTY_SHOP = "https://portal.example/goedzitters";

  public static final String ONE_SIGNAL_APP_ID = "<ONE_SIGNAL_APP_ID>";

  public static final String QUALTRICS_BRAND_ID = "<QUALTRICS_BRAND_ID>";

  public static final String QUALTRICS_PROJECT_ID = "<QUALTRICS_PROJECT_ID>";

  public static final String SENTRY_DSN = "<SENTRY_DSN>";

  public static final String SENTRY_ENV = "RN_PRODUCTION";

  public static final String SENTRY_TRACE_SAMPLE_RATE = "0.01";
}
