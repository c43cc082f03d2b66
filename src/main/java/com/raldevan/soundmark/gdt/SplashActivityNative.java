/*
 * Shows a full-screen native express ad as a splash screen with a countdown, then opens
 * MainActivityNew. onCreate picks a random 3 to 5 second countdown and attaches a progress
 * fragment. It may check AdConfig, then calls loadSplashAd, which initializes the GDT SDK and
 * requests one ad whose callbacks arrive in AdListener and mediaListener. Non-video ads are shown
 * at once and the countdown starts a second later; video ads are preloaded, then shown with the
 * countdown started when onVideoCached fires. mHandler ticks once per second, and the exits,
 * including a pause followed by a resume, go through goToMainActivity, which sets mForceGoMain so
 * no further ticks are scheduled.
 */
package com.raldevan.soundmark.gdt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvonix.sdk.gdt.GDTAdManagerHolder;
import com.renvonix.sdk.gdt.GDTInitCallback;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.renvonix.sdk.view.RoundCornerProgressDialog;
import com.raldevan.soundmark.MainActivityNew;
import com.raldevan.soundmark.R;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Random;

public class SplashActivityNative extends AppCompatActivity {

    private TextView mBtnSkip;
    private FrameLayout mSplashContainer;
    /**
     * Set by onPause and goToMainActivity; once true the countdown stops rescheduling and the next
     * onResume navigates to the main screen.
     */
    private boolean mForceGoMain;
    /**
     * Seconds left on the countdown; onCreate overwrites this initial 5 with a random value.
     */
    private int mSkipTime = 5;
    private RoundCornerProgressDialog mProgressDialog;
    /**
     * The starting countdown length, kept so each tick can turn the remaining seconds into a
     * percentage.
     */
    private int totalSize;
    /**
     * Set true when the SDK initializes and cleared for non-video ads; it decides whether the ad
     * is shown in onADLoaded or waits for onVideoCached.
     */
    private boolean isPreloadVideo;
    /**
     * Last loaded ad view, kept so onDestroy can release it.
     */
    private NativeExpressADView mAdView;
    /**
     * Created on the main thread during construction, so its messages run on the UI looper;
     * message 1 is the only one handled, as one countdown tick.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each tick shows the current value, schedules the next tick a second later,
                    // then decrements and updates the bar. With totalSize 4 the label reads 4, 3,
                    // 2, 1 while the bar goes 25, 50, 75, 100, and the fifth tick, finding 0,
                    // leaves for the main screen.
                    if (mSkipTime >= 1) {
                        // After a pause or an exit the chain simply stops here without
                        // rescheduling.
                        if (!mForceGoMain) {
                            mBtnSkip.setVisibility(View.VISIBLE);
                            mBtnSkip.setText("跳过 " + mSkipTime);
                            Message message = Message.obtain();
                            message.what = 1;
                            message.arg1 = 0;
                            sendMessageDelayed(message, 1000);
                            mSkipTime--;
                            // Float math keeps the fraction; with integer division (totalSize -
                            // mSkipTime) / totalSize would be 0 until the last tick.
                            int prLevel = (int) ((totalSize - mSkipTime) * 1f / totalSize * 100f);
                            if (prLevel <= 100) {
                                mProgressDialog.updatePercent(prLevel);
                            }
                        }
                    } else {
                        goToMainActivity();
                    }
                    break;
            }
        }
    };
    /**
     * One listener instance receives the results of the ad request made in loadSplashAd.
     */
    private AdListener mAdListener = new AdListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_native);
        Random random = new Random();
        // nextInt(3) yields 0 to 2, so the countdown lasts 3 to 5 seconds.
        this.mSkipTime = random.nextInt(3) + 3;
        this.totalSize = mSkipTime;
        mProgressDialog = new RoundCornerProgressDialog();
        // commitAllowingStateLoss lets the progress fragment be attached without throwing if the
        // state has already been saved.
        FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.progressContainer, mProgressDialog);
        beginTransaction.commitAllowingStateLoss();
        this.mSplashContainer = this.findViewById(R.id.splash_container);
        this.mSplashContainer.removeAllViews();
        this.mBtnSkip = this.findViewById(R.id.mBtnSkip);
        this.mBtnSkip.setOnClickListener(view -> {
            goToMainActivity();
        });
        // The skip button stays hidden until the first countdown tick shows it.
        this.mBtnSkip.setVisibility(View.GONE);
        // When remote config is enabled, the ad loads only if getConfig reports it allowed;
        // otherwise the splash leaves straight away.
        if (AdConfig.isConfig) {
            AdConfig.getConfig(this, new AdConfigInterface() {
                @Override
                public void isAdConfig(boolean isConfig) {
                    if (isConfig) {
                        loadSplashAd();
                    } else {
                        goToMainActivity();
                    }
                }
            });
        } else {
            loadSplashAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("xxxxxxxx", "xxxxxonResume");
        // A resume after a pause, such as returning from an ad's landing page, leaves the splash
        // instead of restarting the countdown.
        if (this.mForceGoMain) {
            this.goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops further countdown ticks while the screen is not visible.
        this.mForceGoMain = true;
    }

    private void loadSplashAd() {
        GDTAdManagerHolder.init(this.getApplicationContext(), new GDTInitCallback() {

            @Override
            public void success() {
                // Starts by assuming a video ad; onADLoaded clears this when the ad is not video.
                isPreloadVideo = true;
                // Asks for a full-width, auto-height ad with the placement id string; results
                // arrive in mAdListener.
                NativeExpressAD mADManager = new NativeExpressAD(SplashActivityNative.this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "GDT_NATIVE_POS_ID", mAdListener);
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
                builder.setAutoPlayMuted(true);
                builder.setDetailPageMuted(false);
                final VideoOption videoOption = builder.build();
                if (null != videoOption) {
                    mADManager.setVideoOption(videoOption);
                }
                mADManager.setMinVideoDuration(0);
                // Accepts video ads from 0 to 61 seconds long.
                mADManager.setMaxVideoDuration(61);
                mADManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
                // Requests a single ad, so onADLoaded reads only index 0.
                mADManager.loadAD(1);
            }

            @Override
            public void fail(int code, String message) {
                // An SDK init failure skips the ad entirely.
                goToMainActivity();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad view holds the SDK's resources until it is destroyed.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * Left empty so the back key cannot leave the splash.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Receives load and render results for the request; no ad, a render failure and a closed ad
     * all leave for the main screen.
     */
    private class AdListener implements NativeExpressAD.NativeExpressADListener {

        @Override
        public void onNoAD(AdError error) {
            Log.e("xxxxxxxAD", "xxxxxxxonNoAD, code = " + error.getErrorCode() + "+msg = " + error.getErrorMsg());
            goToMainActivity();
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            if (mSplashContainer.getVisibility() != View.VISIBLE) {
                mSplashContainer.setVisibility(View.VISIBLE);
            }

            // 释放前一个view
            if (mSplashContainer.getChildCount() > 0) {
                mSplashContainer.removeAllViews();
            }
            NativeExpressADView adView = adList.get(0);
            mAdView = adView;
            // Video ads get the media listener and are preloaded, and display waits for
            // onVideoCached, so the countdown does not run before the video is cached.
            if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                //如果广告类型是视频广告,设置视频的监听器
                adView.setMediaListener(mediaListener);
                if (isPreloadVideo) {
                    adView.preloadVideo();//预加载视频
                }
            } else {
                //非视频广告不预加载
                isPreloadVideo = false;
            }
            // Non-video path: the ad is added and rendered now, and the first tick is posted a
            // second later.
            if (!isPreloadVideo) {
                // 广告数据加载成功，可以先显示出来
                mSplashContainer.addView(adView);
                adView.render();
                //延迟一秒后开始倒计时
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.arg1 = 0;
                        mHandler.sendMessage(message);
                    }
                }, 1000);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            Log.e("xxxxxxxAD", "xxxxxxxonRenderFail");
            goToMainActivity();
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            // 广告渲染成功回调
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            // 广告曝光回调
            Log.e("xxxxxxx", "xxxxxxxxonADExposure广告曝光");
        }

        @Override
        public void onADClicked(NativeExpressADView adView) {
            // 广告点击回调
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            // 广告关闭回调

            goToMainActivity();

        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
            // 广告离开应用回调
        }
    }

    /**
     * May be reached from several callbacks. It stops the countdown and fills the bar before
     * navigating, and only the first of the delayed launches opens the main screen.
     */
    private void goToMainActivity() {
        this.mForceGoMain = true;
        if (mHandler.hasMessages(1)) mHandler.removeMessages(1);
        mProgressDialog.updatePercent(100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SplashActivityNative.this.isFinishing()) return;
                Intent intent = new Intent(SplashActivityNative.this,
                        MainActivityNew.class);
                SplashActivityNative.this.startActivity(intent);
                SplashActivityNative.this.finish();
            }
        }, 1000);

    }

    /**
     * Declared after its use in onADLoaded, but as an instance field it is set during
     * construction, before any ad callback can run.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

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
            // A video playback error ends the splash like a failed load.
            Log.e("xxxxxxxAD", "xxxxxxxonNoAD, code = " + adError.getErrorCode() + "+msg = " + adError.getErrorMsg());
            goToMainActivity();
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            // Only the preload path shows the ad here, and its first tick is sent at once rather
            // than after a delay.
            if (isPreloadVideo//表示允许预加载视频
                    && nativeExpressADView != null) {
                // Clears any earlier view so only the cached ad occupies the container.
                if (mSplashContainer.getChildCount() > 0) {
                    mSplashContainer.removeAllViews();
                }
                mSplashContainer.addView(nativeExpressADView);
                nativeExpressADView.render();
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = 0;
                mHandler.sendMessage(message);
            }
        }
    };
}
