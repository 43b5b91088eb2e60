package ralriro.shop1x;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pujiadev.shop2x";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_pujia8Ads_pujia8Engine_cocos2d";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.1";
  // Fields from product flavor: channel_pujia8
  public static final String FLAVOR_channel = "channel_pujia8";
  // Fields from product flavor: engine_cocos2d
  public static final String FLAVOR_engine = "engine_cocos2d";
  // Fields from product flavor: ads_pujia8
  public static final String FLAVOR_ads = "ads_pujia8";
}
