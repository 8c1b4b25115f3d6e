/*
 * Holds build-time settings: a log tag, per-channel app ids, keys and merchant values, boolean
 * switches that turn each payment or analytics integration on or off, and the default channel
 * types for SMS and third-party payment. The booleans and strings are compile-time constants that
 * the compiler inlines, so changing one means recompiling every class that reads it. The two
 * channel-type defaults are enum values read at run time by ConfigReader.
 */
package com.raldato.internal;

import com.payment.PayFactory;

/**
 * All members are public static final; ConfigReader looks up DEFAULT_SMS_PAYMENT_SDK and
 * DEFAULT_THIRD_PAYMENT_SDK by their exact names through reflection, so renaming either compiles
 * fine but makes its getter return UNKNOWN.
 */
public class Config {
    /**
     * Tag string for log output from this app.
     */
    public static final String LOG_TAG = "bbrun";
    public static final String ADCOCOA_APPID = "YOUR_ADCOCOA_APPID";
    public static final String MOGO_APPID = "YOUR_MOGO_APPID";
    public static final int MOGO_OFFER_COUNT = 5;
    public static final String MOBISAGE_PUBLISHID =
            "YOUR_MOBISAGE_PUBLISHID";

    public static final String MMBILLING_APPID = "YOUR_MMBILLING_APPID";
    public static final String MMBILLING_APPKEY = "YOUR_MMBILLING_APPKEY";


    public static final String SKYMOBI_APPID = "YOUR_SKYMOBI_APPID";
    public static final String SKYMOBI_GAMETYPE = "0";
    public static final String SKYMOBI_PAYTYPE = "1";
    public static final String SKYMOBI_MERCHANT_ID = "YOUR_SKYMOBI_MERCHANT_ID";
    public static final String SKYMOBI_MERCHANT_PWD = "YOUR_SKYMOBI_MERCHANT_PWD";
    public static final String SKYMOBI_SYSTEMID = "YOUR_SKYMOBI_SYSTEMID";
    // 华为支付RSA
    public static final String HUAWEIPAY_RSA_PRIVATE = "YOUR_HUAWEIPAY_RSA_PRIVATE_KEY";
    public static final String HUAWEIPAY_RSA_PUBLIC = "YOUR_HUAWEIPAY_RSA_PUBLIC_KEY";

    /** 是否打开友盟游戏SDK支持 */
    public static final boolean UMENG_GAME_SDK_SUPPORT = true;

    /** 是否打开MM SDK 支持 */
    public static final boolean PAYMENT_MM_SUPPORT = false;

    /** 是否打开MM短信 SDK 支持 */
    public static final boolean PAYMENT_MMSMS_SUPPORT = false;

    /** 是否打开Upay 支持 */
    public static final boolean PAYMENT_UPAY_SUPPORT = false;

    /** 是否打开华为计费支持 */
    public static final boolean PAYMENT_HUAWEI_SUPPORT = false;

    /** 是否打开Skymobi SDK 支持 */
    public static final boolean PAYMENT_SKYMOBI_SUPPORT = true;
    
    /** 是否打开Raypay SDK 支持 */
    public static final boolean PAYMENT_RAYPAY_SUPPORT = false;
    
    /** 是否打开ZZ SDK 支持 */
    public static final boolean PAYMENT_ZZSDK_SUPPORT = false;

    /**上海运营总开关**/
    public static final boolean SHANGHAI=true;

    /** 默认的短信计费sdk */
    public static final PayFactory.ChannelType DEFAULT_SMS_PAYMENT_SDK = PayFactory.ChannelType.SKYMOBI;
    
    /** 默认的第三方计费sdk */
    public static final PayFactory.ChannelType DEFAULT_THIRD_PAYMENT_SDK = PayFactory.ChannelType.SKYMOBI;
}
