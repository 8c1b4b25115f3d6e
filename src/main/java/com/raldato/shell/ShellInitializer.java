/*
 * Starts analytics, remote switches and push at app start and passes activity resume and pause to
 * the analytics activity tracker. initAll runs configureAnalytics, which registers one provider
 * with a map of four meta-data-derived keys, then applyAdSwitches, which reads six switch values
 * through AnalyticsManager's config provider and stores each in ShellConfig's preferences, then
 * push initialization. applyAdSwitches reads its values through AnalyticsManager only after
 * configureAnalytics has called AnalyticsManager.init, so keep that order when rearranging
 * initAll.
 */
package com.raldato.shell;

import android.content.Context;

import com.android.push.PushManager;
import com.android.tools.AnalyticsManager;
import com.android.tools.config.AnalyticsConfig;
import com.android.util.StringUtils;
import com.android.util.pkg.PackageInfoUtils;
import com.raldato.shell.config.ShellConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 统计基础资讯收集，初始化
 */
public class ShellInitializer {
    /**
     * Call once at startup with a Context; each step runs synchronously on the caller's thread, in
     * the order shown.
     */
    public static void initAll(Context context) {
        //友盟基础资料收集
        configureAnalytics(context);
        //动态开关库
        applyAdSwitches(context);
        //推送初始化
        PushManager.initialize(context);
    }

    /**
     * Meant to be called from each activity's onResume and paired with stopTracking from onPause.
     */
    public static void startTracking(Context context){
        //每次打开activity
        AnalyticsManager.ActivityTracker.onResume(context);
    }

    /**
     * Counterpart of startTracking; an unpaired call leaves the tracker's resume and pause out of
     * step.
     */
    public static void stopTracking(Context context){
        AnalyticsManager.ActivityTracker.onPause(context);
    }

    /**
     * Empty hook; calling it has no effect.
     */
    public static void onIdle(Context context){
    }

    /**
     * Builds the provider set and the four-entry key map that AnalyticsManager.init receives.
     */
    private static void configureAnalytics(Context context) {

        Set<AnalyticsConfig.AnalyticsProvider> providers = new HashSet<AnalyticsConfig.AnalyticsProvider>();
        providers.add(AnalyticsConfig.AnalyticsProvider.UMENG);
        // Each of the four values comes from the app's own manifest meta-data, under the same
        // names later used as map keys.
        String metaUmengAppKey = PackageInfoUtils.getMetaDataString(context, context.getPackageName(), "_ID");
        String metaUmengChannelKey = PackageInfoUtils.getMetaDataString(context, context.getPackageName(), "_PID");
        String metaTalkingAppId = PackageInfoUtils.getMetaDataString(context, context.getPackageName(), "TD_APP_ID");
        String metaTalkingChannelId = PackageInfoUtils.getMetaDataString(context, context.getPackageName(), "TD_CHANNEL_ID");
        Map<String, String> configuration = new HashMap<String, String>();
        //校验key，不符合时使用默认值
        String umengAppKey = (!StringUtils.isBlank(metaUmengAppKey)&&metaUmengAppKey.equals("YOUR_UMENG_APPKEY"))?metaUmengAppKey:"YOUR_UMENG_APPKEY";
        // A missing or whitespace-only channel value becomes "default"; e.g. an absent "_PID"
        // entry is stored as "default".
        String umengChannelKey = StringUtils.isBlank(metaUmengChannelKey)?"default":metaUmengChannelKey;
        // The check compares umengAppKey rather than metaTalkingAppId, so talkingAppId resolves to the default
        // id unless umengAppKey equals that id.
        String talkingAppId = (!StringUtils.isBlank(metaTalkingAppId)&&umengAppKey.equals("YOUR_TALKINGDATA_APPID"))?metaTalkingAppId:"YOUR_TALKINGDATA_APPID";
        // Same blank-to-"default" rule as the first channel value, applied to the second.
        String talkingChannelId = StringUtils.isBlank(metaTalkingChannelId)?"default":metaTalkingChannelId;
        // The map keys reuse the meta-data names, so the provider receives values under the keys
        // it would read from the manifest.
        configuration.put("_ID", umengAppKey);
        configuration.put("_PID", umengChannelKey);
        configuration.put("TD_APP_ID", talkingAppId);
        configuration.put("TD_CHANNEL_ID", talkingChannelId);
        // Only one provider is in the set, so only that provider's two entries apply to it.
        AnalyticsManager.init(context, providers, configuration);
    }


    /**
     * 应用程序启动，动态获取开关值，并保存到本地
     *
     * @param context
     */
    private static void applyAdSwitches(final Context context) {

        // 开关ads_enable
        String ads_enable_open = AnalyticsManager.ConfigProvider.getConfigWithDefault(
                context, "ads_enable", String.valueOf(ShellConfig.adsEnabled));
        // The default passed in is the in-memory ShellConfig field rendered as "true" or "false",
        // so with no remote value the stored preference gets that default. A blank result skips
        // the write and leaves any earlier stored value in place. Boolean.parseBoolean gives true
        // only for "true" in any case, so text such as "1" or "yes" is stored as false.
        if (!StringUtils.isBlank(ads_enable_open)) {
            // This writes the preference only; ShellConfig.adsEnabled itself keeps its value.
            ShellConfig.setAdsEnabled(context, Boolean.parseBoolean(ads_enable_open));
        }
        // 开关ads_yimeng
        String ads_yimeng_open = AnalyticsManager.ConfigProvider.getConfigWithDefault(
                context, "ads_yimeng_enable", String.valueOf(ShellConfig.yimengAdsEnabled));
        if (!StringUtils.isBlank(ads_yimeng_open)) {
            // Every switch below is stored under its own online key, beside "ads_enable".
            ShellConfig.setSwitchEnabled(context, "ads_yimeng_enable", Boolean.parseBoolean(ads_yimeng_open));
        }
        // 开关ads_yimeng_ypush
        String yimeng_ypush_open = AnalyticsManager.ConfigProvider.getConfigWithDefault(
                context, "ads_yimeng_ypush_enable", String.valueOf(ShellConfig.yimengYpushEnabled));
        // Same fetch, blank check and store pattern as above, keyed by "ads_yimeng_ypush_enable"
        // for both read and write.
        if (!StringUtils.isBlank(yimeng_ypush_open)) {
            ShellConfig.setSwitchEnabled(context, "ads_yimeng_ypush_enable", Boolean.parseBoolean(yimeng_ypush_open));
        }
        // 开关ads_yimeng_unlock
        String yimeng_unclock_open = AnalyticsManager.ConfigProvider.getConfigWithDefault(
                context, "ads_yimeng_unlock_enable", String.valueOf(ShellConfig.yimengUnlockEnabled));
        // The key read and the key written are the same string, so the online name and the
        // preference name stay aligned.
        if (!StringUtils.isBlank(yimeng_unclock_open)) {
            ShellConfig.setSwitchEnabled(context, "ads_yimeng_unlock_enable", Boolean.parseBoolean(yimeng_unclock_open));
        }
        // 开关ads_yimeng_yb
        String yimeng_yb_open = AnalyticsManager.ConfigProvider.getConfigWithDefault(
                context, "ads_yimeng_yb_enable", String.valueOf(ShellConfig.yimengYbEnabled));
        // Same pattern; the default comes from ShellConfig.yimengYbEnabled.
        if (!StringUtils.isBlank(yimeng_yb_open)) {
            ShellConfig.setSwitchEnabled(context, "ads_yimeng_yb_enable", Boolean.parseBoolean(yimeng_yb_open));
        }
        //开关ads_iadpush
        String iadpush_open = AnalyticsManager.ConfigProvider.getConfigWithDefault(
                context, "ads_iadpush_enable", String.valueOf(ShellConfig.iadpushEnabled));
        // Same pattern; the default comes from ShellConfig.iadpushEnabled.
        if (!StringUtils.isBlank(iadpush_open)) {
            ShellConfig.setSwitchEnabled(context, "ads_iadpush_enable", Boolean.parseBoolean(iadpush_open));
        }
        //开关ads_yotian
        String yotian_open = AnalyticsManager.ConfigProvider.getConfigWithDefault(
                context, "ads_yotian_enable", String.valueOf(ShellConfig.yotianEnabled));
        // Last switch; like the others it is stored as text, not as a boolean preference.
        if (!StringUtils.isBlank(yotian_open)) {
            ShellConfig.setSwitchEnabled(context, "ads_yotian_enable", Boolean.parseBoolean(yotian_open));
        }
    }
}
