/*
 * Wraps the TTAdSdk rewarded-video SDK behind the plugin ad interface, and initAd must run before
 * loadAd. initAd starts the SDK with personalized ads on and forwards the start result to the init
 * listener. loadAd builds an AdSlot from the config and requests a video. Depending on the play
 * model and the auto-play flag, the loaded ad is either stored with only onAdCached reported, or
 * wired to the listener and shown at once through realLoadAd. The ad held in mttRewardVideoAd is
 * shared state that realLoadAd and releaseAd clear.
 */
package com.game.usdk.plugin.ad.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.game.usdk.GameUSDK;
import com.game.usdk.interfaces.IGameAdPluginApi;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.xutils.tools.utils.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class RealTTAd implements IGameAdPluginApi {
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set to false when an ad finishes loading and to true when it finishes caching.
     */
    private boolean mIsLoaded = true;

    private static final int PERSONAL_ADS_ENABLED = 1;
    private static final int PERSONAL_ADS_DISABLED = 0;

    @Override
    public void initAd(Context context, String adId, final GameUInitListener listener) {
        // The SDK gets the application context, so the config outlives any single activity that
        // calls this.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .appId(adId)
                .useTextureView(true)
                .appName(adId)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(false)
                .directDownloadNetworkType(new int[]{4})
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    // All three controller hooks return false, so the SDK is told it may not use
                    // location or record audio.
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        return false;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }
                })
                .data(getPersonalAdsData(PERSONAL_ADS_ENABLED))
                .build());

        // TTAdSdk.start runs after init, and its outcome goes straight to the listener, which must
        // be non-null.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                listener.initSuccess();
            }

            @Override
            public void fail(int i, String s) {
                listener.initFail(i, s);
            }
        });
    }

    /**
     * personalAdsType: 1表示开启个性化广告，0表示关闭个性化广告
     */
    private String getPersonalAdsData(int personalAdsType) {
        // For type 1 this builds [{"name":"personal_ads_type","value":"1"}], with the value sent
        // as a string.
        try {
            JSONArray externalDataArray = new JSONArray();
            JSONObject externalDataObject = new JSONObject();
            externalDataObject.put("name", "personal_ads_type");
            externalDataObject.put("value", String.valueOf(personalAdsType));
            externalDataArray.put(externalDataObject);
            return externalDataArray.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only if building the JSON throws, in which case null is passed as the config
        // data.
        return null;
    }

    @Override
    public void loadAd(final Activity context, final GameUADConfig config, final GameULoadAdListener listener) {
        // The native loader is created once, from the first activity passed in, and reused for
        // later loads.
        if (mTTAdNative == null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        }

        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getAdCde())
                .setUserID(GameUSDK.getInstance().getGameUser().getUid())
                .setAdLoadType(config.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD ? TTAdLoadType.PRELOAD : TTAdLoadType.LOAD)
                .setMediaExtra(config.getMediaExtra())
                .setOrientation(config.isHorizontal() ? 2 : 1)
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                debug("loadAd onError,code:" + code + ",msg:" + message);
                // The SDK's own code is replaced by -302, and only its message is passed on.
                listener.onAdError(-302, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                debug("loadAd() onRewardVideoAdLoad");
                mIsLoaded = false;
                // A preload waits for onRewardVideoCached, which stores the ad.
                if (config.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                    return;
                }
                // Without auto-play of cached ads, the ad is shown as soon as it loads, before
                // caching completes. With auto-play, showing waits for the cached callback.
                if (!config.isAutoPlayCachedAd()) {
                    setAdListener(ad, listener, adSlot);
                    realLoadAd(context);
                }
            }

            @Override
            public void onRewardVideoCached() {
                debug("loadAd() onRewardVideoCached, Deprecated!");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                debug("loadAd() onRewardVideoCached, new!");
                mIsLoaded = true;
                // The preloaded ad is stored without an interaction listener, so none of its show,
                // close or reward events reach the listener.
                if (config.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                    setTtRewardVideoAd(ad);
                    listener.onAdCached();
                    return;
                }
                if (config.isAutoPlayCachedAd()) {
                    setAdListener(ad, listener, adSlot);
                    realLoadAd(context);
                }
            }
        });
    }

    private void setTtRewardVideoAd(TTRewardVideoAd mttRewardVideoAd) {
        this.mttRewardVideoAd = mttRewardVideoAd;
    }

    private void setAdListener(TTRewardVideoAd ad, final GameULoadAdListener listener, final AdSlot adSlot) {
        // If either argument is null, nothing is stored, so the following realLoadAd shows the
        // "please load the ad first" toast.
        if (ad == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        setTtRewardVideoAd(ad);
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                // Closing is always reported as error -303, so one view can produce onAdComplete
                // followed by this error.
                listener.onAdError(-303, "广告关闭。");
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                listener.onAdError(-302, "广告播放异常。");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                if (isRewardValid) {
                    // The reward hands back the media extra set on the slot, which comes from the
                    // config.
                    listener.onAdComplete(adSlot.getMediaExtra());
                } else {
                    listener.onAdError(-304, "奖励验证无效。");
                }
            }

            @Override
            public void onSkippedVideo() {
                listener.onAdError(-305, "跳过广告。");
            }
        });
    }

    private void realLoadAd(final Context context) {
        debug("realLoadAd()");
        if (mttRewardVideoAd != null) {
            // The cast requires an Activity, which loadAd supplies. The field is cleared right
            // after showing, so the same ad object is not shown twice.
            mttRewardVideoAd.showRewardVideoAd((Activity) context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            mttRewardVideoAd = null;
        } else {
            CommonUtils.showToast(context, "请先加载广告。");
        }
    }

    /**
     * Messages passed here are discarded because the body is empty.
     */
    private void debug(String log) {
    }

    @Override
    public void releaseAd() {
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
    }

    @Override
    public void setPersonalizedAd(boolean canShow) {
        // The config carries only the personalization data and is applied with updateAdConfig. For
        // example, canShow false sends a value of "0".
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .data(getPersonalAdsData(canShow ? PERSONAL_ADS_ENABLED : PERSONAL_ADS_DISABLED))
                .build();
        TTAdSdk.updateAdConfig(ttAdConfig);
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Reports every method name as supported.
        return true;
    }
}
