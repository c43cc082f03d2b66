/*
 * Static helper around the com.qq.e ad SDK. Every loader first calls init, which initializes the
 * SDK once and then runs success() synchronously, so each ad is created inline on the caller's
 * thread. The class holds shared static state: the sInit flag and the current interstitial,
 * reward-video and banner objects, each of which a new load replaces. checkAndRequestPermission
 * rate-limits its permission prompts through counters kept in the app's SharedPreferences, and the
 * reward callback writes a "RewardTime" value to that same preferences file.
 */
package com.renvonix.sdk.gdt;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvonix.sdk.R;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * 广告管理器
 */
public class GDTAdManagerHolder {

    /**
     * Passed to GDTAdSdk.init on the first init call only. The position ids below choose which ad
     * slot each loader requests.
     */
    private static final String APP_ID = "YOUR_GDT_APP_ID";

    //开机广告位
    public static final String SPLASH_mCodeId = "YOUR_SPLASH_POS_ID";
    //开机原生广告位
    public static final String SPLASH_NativeExpressAd_mCodeId = "YOUR_SPLASH_NATIVE_POS_ID";
    //插屏广告位
    private static final String NativeExpressAd_mCodeId_P = "YOUR_INTERSTITIAL_POS_ID";
    //原生大图
    private static final String NativeExpressAd_mCodeId = "YOUR_NATIVE_EXPRESS_POS_ID";
    //激励视频广告位
    private static final String RewardVideo_mCodeId = "YOUR_REWARD_VIDEO_POS_ID";

    // 友盟
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";


    public static final int AD_TIME_OUT = 5000;

    /**
     * 激励视频对象
     */
    private static RewardVideoAD rewardVideoAD;

    /**
     * 插屏对象
     */
    private static UnifiedInterstitialAD iad;

    /**
     * Public, so other code can reach the banner. loadUnifiedBannerView destroys the previous
     * value before assigning a new one.
     */
    public static UnifiedBannerView bv;

    /**
     * Set only after GDTAdSdk.init returns. If that init throws, the flag stays false and the next
     * call retries.
     */
    private static boolean sInit;

    /**
     * doInit only ever calls success(), never fail(), so each caller's fail body never runs.
     */
    public static void init(Context context, GDTInitCallback callback) {
        doInit(context, callback);
    }

    private static void doInit(Context context, GDTInitCallback callback) {
        if (!sInit) {
            GDTAdSdk.init(context, APP_ID);
            sInit = true;
        }
        // success() runs on every call, first or repeated, so callers need no separate check of
        // whether the SDK is ready.
        callback.success();
    }


    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkAndRequestPermission(Activity mActivity) {
        // Day-level pattern, so the comparison on the gate below is a calendar-day match in the
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SharedPreferences userSettings = mActivity.getSharedPreferences(mActivity.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userSettings.edit();
        long currTime = System.currentTimeMillis();
        long permissionTime = userSettings.getLong("permissionTime", 0L);
        int permissionNum = userSettings.getInt("permissionNum", 0);
        Log.e("xxxxxx", "xxxxxxpermission" + sdf.format(permissionTime) + "  " + permissionNum);
        if (permissionTime == 0L || permissionNum >= 2 || !sdf.format(currTime).equals(sdf.format(permissionTime))) {
            editor.putLong("permissionTime", currTime);
            editor.putInt("permissionNum", permissionNum + 1);
            // commit writes synchronously before any prompt, so the attempt is counted even if the
            // user then cancels or denies.
            editor.commit();
            List<String> lackedPermission = new ArrayList<String>();
            // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
            if (mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (mActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // 有权限没有通过，需要申请
            if (lackedPermission.size() == 0) {
                // True only when the gate opened and all five permissions are granted. When the
                // gate stays closed, the method returns false even if everything is already
                // granted.
                return true;
            } else {
                // permissionTime still holds the value read before the update, so 0 means this is
                // the very first pass. Only that pass explains the request in a dialog first;
                // later passes request directly.
                if (permissionTime == 0) {
                    DialogSettings.init();
                    DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;
                    DialogSettings.theme = DialogSettings.THEME.LIGHT;
                    DialogSettings.tipTheme = DialogSettings.THEME.DARK; // 提示框主题
                    // The cast throws ClassCastException if the caller passed a plain Activity.
                    MessageDialog.build((AppCompatActivity) mActivity)
                            .setTitle("温馨提示")
                            .setMessage("该APP，需要访问如下权限：\n" +
                                    "存储权限(网络获取的音标数据保存在手机);\n" +
                                    "定位权限(数据归因、数据检测、数据统计);\n" +
                                    "设备信息权限(数据归因、数据检测、数据统计);\n请务必允许！")
                            .setMessageTextInfo(new TextInfo().setGravity(Gravity.LEFT))
                            .setOkButton("确定", new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    // 请求权限
                                    String[] permissions = new String[lackedPermission.size()];
                                    lackedPermission.toArray(permissions);
                                    // The outcome arrives asynchronously in the activity's
                                    // onRequestPermissionsResult with request code 0x400. This
                                    // method has already returned false by then.
                                    mActivity.requestPermissions(permissions, 0x400);
                                    return false;
                                }
                            })
                            .setCancelButton("取消", new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    Toast.makeText(mActivity, "还可以去手机设置中打开权限", Toast.LENGTH_LONG).show();
                                    return false;
                                }
                            })
                            .show();
                } else {
                    // 请求权限
                    String[] permissions = new String[lackedPermission.size()];
                    lackedPermission.toArray(permissions);
                    mActivity.requestPermissions(permissions, 0x400);
                }
            }
        }

        // Reached when the gate was closed or a request was started. The caller must learn the
        // grant result from the permission callback.
        return false;
    }

    /**
     * Checks the same five permissions as checkAndRequestPermission, but without prompting, rate
     * limiting or touching SharedPreferences. Returns true only when none is missing.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkPermission(Activity activity) {
        List<String> lackedPermission = new ArrayList<String>();
        // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝

        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return lackedPermission.size() == 0;
    }


    /**
     * 加载原生模板广告
     *
     * @param appCompatActivity context
     */
    public static void loadNativeExpressAD(AppCompatActivity appCompatActivity,
                                           FrameLayout express_container,
                                           TextView mTvBackMsg) {
        // The test runs in reverse: it asks whether the channel name is a substring of "HUAWEI".
        // So "HUAWEI" or "HUA" skip the ad, but "HUAWEI_CN" would still load one.
        if ("HUAWEI".contains(appCompatActivity.getString(R.string.channel_name))) {
            return;
        }

        GDTAdManagerHolder.init(appCompatActivity.getApplicationContext(), new GDTInitCallback() {
            @Override
            public void success() {
                // Each load randomly picks one of the two native position ids, with roughly even
                // odds.
                Random random = new Random();
                NativeExpressAD mADManager = new NativeExpressAD(appCompatActivity,
                        new ADSize(ADSize.FULL_WIDTH,
                                ADSize.AUTO_HEIGHT), random.nextBoolean() ? NativeExpressAd_mCodeId : SPLASH_NativeExpressAd_mCodeId
                        , new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // 广告数据加载成功回调
                        if (express_container.getVisibility() != View.VISIBLE) {
                            express_container.setVisibility(View.VISIBLE);
                        }
                        //防止onADLoaded返回多个广告进行重复加载View
                        if (express_container.getChildCount() > 0) {
                            express_container.removeAllViews();
                        }
                        NativeExpressADView nativeExpressADView = adList.get(0);
                        final int adPatternType = nativeExpressADView.getBoundData().getAdPatternType();
                        // Video ads are not added yet. preloadVideo leads to onVideoCached, which
                        // adds and renders the view once the video is ready; other ads are added
                        // and rendered right away.
                        if (adPatternType == AdPatternType.NATIVE_VIDEO) {
                            nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                                @Override
                                public void onVideoInit(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {

                                }

                                @Override
                                public void onVideoStart(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoPause(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                                    Log.e("xxxxxxxAD", "xxxxxxxonNoAD" +
                                            ", code = " + adError.getErrorCode() +
                                            "+msg = " + adError.getErrorMsg());
                                }

                                @Override
                                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                                    DialogSettings.init();
                                }

                                @Override
                                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoCached(NativeExpressADView nativeExpressADView) {
                                    if (nativeExpressADView != null) {
                                        // Cleared again, because the container may have been
                                        // filled between onADLoaded and caching.
                                        if (express_container.getChildCount() > 0) {
                                            express_container.removeAllViews();
                                        }
                                        // The fallback text is hidden while an ad is in the
                                        // container, and onADClosed shows it again.
                                        mTvBackMsg.setVisibility(View.GONE);
                                        express_container.addView(nativeExpressADView);
                                        nativeExpressADView.render();
                                    }
                                }
                            });
                            nativeExpressADView.preloadVideo();
                        } else {
                            mTvBackMsg.setVisibility(View.GONE);
                            express_container.addView(nativeExpressADView);
                            nativeExpressADView.render();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {
                        mTvBackMsg.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onNoAD(com.qq.e.comm.util.AdError adError) {
                        Log.e("xxxxxxxAD", "xxxxxxxonNoAD" +
                                ", code = " + adError.getErrorCode() +
                                "+msg = " + adError.getErrorMsg());
                    }

                });

                VideoOption.Builder builder = new VideoOption.Builder();
                // Video autoplays under every policy, muted in the list, and plays with sound on
                // the detail page.
                VideoOption option = builder
                        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                        .setAutoPlayMuted(true)
                        .setDetailPageMuted(false)
                        .build();
                if (option != null) {
                    mADManager.setVideoOption(option);
                }
                mADManager.setMinVideoDuration(0);
                mADManager.setMaxVideoDuration(61);
                mADManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
                // Requests a single ad, which is why onADLoaded reads only index 0.
                mADManager.loadAD(1);
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * 加载插屏广告
     *
     * @param appCompatActivity context
     */
    public static void loadUnifiedInterstitialAD(AppCompatActivity appCompatActivity) {
        GDTAdManagerHolder.init(appCompatActivity.getApplicationContext(), new GDTInitCallback() {
            @Override
            public void success() {
                // The previous interstitial is closed and destroyed first, so the static field
                // refers to only one live instance across activities.
                if (iad != null) {
                    iad.close();
                    iad.destroy();
                    iad = null;
                }
                iad = new UnifiedInterstitialAD(appCompatActivity, NativeExpressAd_mCodeId_P, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {

                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onNoAD(com.qq.e.comm.util.AdError adError) {
                        Log.e("xxxxxxxAD", "xxxxxxxonNoAD" +
                                ", code = " + adError.getErrorCode() +
                                "+msg = " + adError.getErrorMsg());
                    }

                    @Override
                    public void onADOpened() {

                    }

                    @Override
                    public void onADExposure() {

                    }

                    @Override
                    public void onADClicked() {

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADClosed() {

                    }

                    @Override
                    public void onRenderSuccess() {
                        // Shown only after rendering succeeds, not on receipt. isValid keeps an
                        // expired ad from being shown.
                        if (iad != null && iad.isValid()) {
                            iad.show();
                        }
                    }

                    @Override
                    public void onRenderFail() {

                    }
                });

                VideoOption.Builder builder = new VideoOption.Builder();
                VideoOption videoOption = builder.setAutoPlayMuted(true)
                        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                        .setDetailPageMuted(false)
                        .build();
                // iad was just assigned above, so it is non-null here.
                iad.setVideoOption(videoOption);
                iad.setMinVideoDuration(0);
                iad.setMaxVideoDuration(61);
                iad.loadAD();
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }

    /**
     * 加载激励视频
     *
     * @param appCompatActivity context
     */
    public static void loadRewardVideoAD(AppCompatActivity appCompatActivity) {
        GDTAdManagerHolder.init(appCompatActivity.getApplicationContext(), new GDTInitCallback() {
            @Override
            public void success() {
                // The wait dialog goes up before loading. onADLoad and onError each show a
                // TipDialog afterwards.
                WaitDialog.show(appCompatActivity, "请稍候...");
                // The listener reads the static field rather than the instance it was built for,
                // so if this method runs twice, callbacks act on the most recently created ad.
                rewardVideoAD = new RewardVideoAD(appCompatActivity, RewardVideo_mCodeId, new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        TipDialog.show(appCompatActivity, "加载成功，即将显示", TipDialog.TYPE.SUCCESS);
                        if (rewardVideoAD != null) {
                            // A loaded ad can expire before showing, so isValid decides between
                            // showing it and telling the user to request again.
                            if (rewardVideoAD.isValid()) {
                                rewardVideoAD.showAD(appCompatActivity);
                            } else {
                                Toast.makeText(appCompatActivity, "激励视频广告已失效，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onADShow() {

                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        // Stores the reward moment as epoch milliseconds in the same preferences
                        // file as the permission counters, and commit writes it synchronously.
                        SharedPreferences userSettings = appCompatActivity.getSharedPreferences(appCompatActivity.getPackageName(), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = userSettings.edit();
                        editor.putLong("RewardTime", System.currentTimeMillis());
                        editor.commit();
                        Toast.makeText(appCompatActivity, "即可享受无广告福利！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onADClick() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onADClose() {

                    }

                    @Override
                    public void onError(com.qq.e.comm.util.AdError adError) {
                        TipDialog.show(appCompatActivity, "请稍后再试...", TipDialog.TYPE.ERROR);
                        // Built with the default locale, and reports the SDK's error code and
                        // message.
                        String str = String.format(Locale.getDefault(), "奖励拉取失败, error code: %d, error msg: %s",
                                adError.getErrorCode(), adError.getErrorMsg());
                        Toast.makeText(appCompatActivity, str, Toast.LENGTH_SHORT).show();
                    }
                });
                rewardVideoAD.loadAD();
            }

            @Override
            public void fail(int code, String msg) {

            }
        });

    }

    /**
     * 加载横幅广告
     *
     * @param appCompatActivity
     * @param bannerContainer
     */
    public static void loadUnifiedBannerView(AppCompatActivity appCompatActivity, final FrameLayout bannerContainer, final String Banner_CodeID) {
        GDTAdManagerHolder.init(appCompatActivity.getApplicationContext(), new GDTInitCallback() {
            @Override
            public void success() {
                // The old banner is detached from this container and destroyed. removeView only
                // detaches it if it currently sits in this container.
                if (bv != null) {
                    bannerContainer.removeView(bv);
                    bv.destroy();
                    bv = null;
                }
                bv = new UnifiedBannerView(appCompatActivity, Banner_CodeID, new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(com.qq.e.comm.util.AdError error) {
                    }

                    @Override
                    public void onADReceive() {
                        // Clears the container, then sizes the banner to the full display width
                        // with a 6.4:1 aspect ratio. For example, 1080 px width gives a height of
                        // round(1080 / 6.4) = round(168.75) = 169 px.
                        bannerContainer.removeAllViews();
                        //设置宽度
                        Point point = new Point();
                        appCompatActivity.getWindowManager().getDefaultDisplay().getSize(point);
                        //设置高度
                        int height = Math.round(point.x / 6.4f);
                        bannerContainer.addView(bv, new FrameLayout.LayoutParams(point.x, height));
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADClosed() {
                        if (bannerContainer != null) {
                            // The banner view is removed but not destroyed here. The next call to
                            // this method destroys it through the static field.
                            bannerContainer.removeView(bv);
                        }
                    }

                    @Override
                    public void onADClicked() {
                    }

                    @Override
                    public void onADLeftApplication() {
                    }
                });

                bv.setDownConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
                // The listener adds bv to the container only in onADReceive, so nothing is shown
                // when no ad arrives.
                bv.loadAD();
            }

            @Override
            public void fail(int code, String msg) {

            }
        });
    }


}
