// The build's product, as Android's BuildConfig: the values come from pom.xml's properties.
package com.selvovel.nuanxin;

public final class BuildConfig {
  public static final boolean DEBUG = ${debug};
  public static final String APPLICATION_ID = "${app.id}";
  public static final String APP_NAME = "${app.name}";
  public static final Boolean FEATURE_BONUS = ${feature.bonus};
  public static final Boolean FEATURE_FLOATING_NOTICE = ${feature.floating_notice};
  public static final Boolean FEATURE_JG_LOGIN = ${feature.jg_login};
  public static final Boolean FEATURE_V3 = ${feature.v3};
  public static final Boolean FEATURE_FORCE_AUTH = ${feature.force_auth};
  public static final Boolean FEATURE_DISABLE_SCREEN_SHOT = ${feature.disable_screen_shot};
  public static final Boolean FEATURE_ADD_WECHAT = ${feature.add_wechat};
  public static final Boolean FEATURE_CLS = ${feature.cls};
  public static final Boolean FEATURE_FEED = ${feature.feed};
  public static final Boolean FEATURE_GUARDIAN = ${feature.guardian};
  public static final Boolean FEATURE_MALE_SHOULD_AUTH = ${feature.male_should_auth};
  public static final Boolean FEATURE_MALE_WITHDRAW = ${feature.male_withdraw};
  public static final Boolean FEATURE_MINI_CHAT = ${feature.mini_chat};
  public static final Boolean FEATURE_OPEN_INSTALL = ${feature.open_install};
  public static final Boolean FEATURE_REVIEW_CALL = ${feature.review_call};
  public static final Boolean FEATURE_SHOW_BALANCE = ${feature.show_balance};
  public static final Boolean FEATURE_SHOW_COST = ${feature.show_cost};
  public static final Boolean FEATURE_SHOW_COST_WHILE_RINGING = ${feature.show_cost_while_ringing};
  public static final Boolean FEATURE_SHOW_MSG_READ = ${feature.show_msg_read};
  public static final Boolean FEATURE_SHOW_REMAIN_CALL_TIME = ${feature.show_remain_call_time};
  public static final Boolean FEATURE_SMALL_WINDOW = ${feature.small_window};
  public static final Boolean FEATURE_TV_NEWS = ${feature.tv_news};
  public static final Boolean FEATURE_USE_FACE_UNIT = ${feature.use_face_unit};
  public static final Boolean FEATURE_USE_ZEGO = ${feature.use_zego};
  public static final Boolean FEATURE_V2 = ${feature.v2};
  public static final Boolean FEATURE_VOICE_SIGNATURE = ${feature.voice_signature};
}
