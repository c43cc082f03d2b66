/*
 * Shows a feed ad loaded through KsAdSDK as a splash screen with a skip countdown, then opens
 * MainActivityNew. onCreate goes on only when a stored boolean preference is true, may check
 * AdConfig, and then loadSplashAd initializes the SDK holder and requests one feed ad. The first
 * ad's view is added to the container, and a second later the skip button appears and mHandler
 * begins one tick per second. Errors, an empty result, a dislike click, the skip button, the end
 * of the countdown and a resume after a pause all call goToMainActivity.
 */
package com.raldevan.soundmark.ks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.ks.KSAdManagerHolder;
import com.renvonix.sdk.ks.KSInitCallback;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.raldevan.soundmark.MainActivityNew;
import com.raldevan.soundmark.R;

import java.util.List;

public class SplashActivityNativeKS extends AppCompatActivity {

    private TextView mBtnSkip;
    private FrameLayout mSplashContainer;
    /**
     * Set only by onPause; it stops the countdown from rescheduling and makes the next onResume
     * navigate.
     */
    private boolean mForceGoMain;
    /**
     * Fixed starting value that is only ever decremented, so the countdown always begins at 5.
     */
    private int mSkipTime = 5;
    /**
     * Bound to the main looper at construction; message 1 is one countdown tick.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The test is >= 0, so the label reads 5 down to 0 over six ticks, and the
                    // seventh, finding -1, navigates about six seconds after the first.
                    if (mSkipTime >= 0) {
                        Log.e("xxxxxxxx", "xxxxxmSkipTime" + mSkipTime);
                        // After a pause the chain ends here without rescheduling.
                        if (!mForceGoMain) {
                            mBtnSkip.setText("点击跳过 " + mSkipTime);
                            Message message = Message.obtain();
                            message.what = 1;
                            message.arg1 = 0;
                            sendMessageDelayed(message, 1000);
                            mSkipTime--;
                        }
                    } else {
                        goToMainActivity();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_native);
        this.mSplashContainer = this.findViewById(R.id.splash_container);
        this.mSplashContainer.removeAllViews();
        this.mBtnSkip = this.findViewById(R.id.mBtnSkip);
        this.mBtnSkip.setOnClickListener(view -> {
            goToMainActivity();
        });
        // The button becomes visible only once an ad view has been added.
        this.mBtnSkip.setVisibility(View.GONE);

        // Cast from the helper's generic result with false as the default; when it is false
        // nothing here loads an ad or navigates.
        boolean isAggree = (boolean) SharedPreferencesHelper.get(this, "isAggrer", false);
        if (isAggree) {
            // With remote config on, a disallowed config waits a second before leaving; with it
            // off the ad loads directly.
            if (AdConfig.isConfig) {
                AdConfig.getConfig(this, new AdConfigInterface() {
                    @Override
                    public void isAdConfig(boolean isConfig) {
                        if (isConfig) {
                            loadSplashAd();
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goToMainActivity();
                                }
                            }, 1000);
                        }

                    }
                });
            } else {
                loadSplashAd();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning after a pause, such as from an opened ad, leaves the splash.
        if (this.mForceGoMain) {
            this.goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("xxxxxxxx", "xxxxxonPause");
        this.mForceGoMain = true;
    }

    private void loadSplashAd() {
        // Ads are requested only after the SDK holder reports a successful init; a single ad is
        // asked for, so onFeedAdLoad reads index 0.
        KSAdManagerHolder.init(this.getApplicationContext(), new KSInitCallback() {
            @Override
            public void success() {
                //step2:获取load 管理类
                KsLoadManager manager = KsAdSDK.getLoadManager();//获取广告加载管理对象
                //step3:创建广告场景
                KsScene scene = new KsScene.Builder(KSAdManagerHolder.NativeExpressAd_mCodeId)
                        .adNum(1)
                        .build();
                //step4:加载广告
                manager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        // A load error ends the splash right away.
                        Log.e("xxxxxx", "xxxxonAdShowError" + code + msg);
                        goToMainActivity();
                    }

                    @Override
                    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                        // A null or empty result goes to main without starting the countdown.
                        if (list == null || list.isEmpty()) {
                            goToMainActivity();
                            return;
                        }
                        if (mSplashContainer.getVisibility() != View.VISIBLE) {
                            mSplashContainer.setVisibility(View.VISIBLE);
                        }

                        // 释放前一个view
                        if (mSplashContainer.getChildCount() > 0) {
                            mSplashContainer.removeAllViews();
                        }
                        //FeedAd是item，index为广告的下标
                        KsFeedAd feedAd = list.get(0);
                        // Only a dislike click reacts; it clears and hides the container before
                        // leaving.
                        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                //广告点击回调
                            }

                            @Override
                            public void onAdShow() {
                                //广告展示回调
                            }

                            @Override
                            public void onDislikeClicked() {
                                //点击不喜欢回调
                                mSplashContainer.removeAllViews();
                                mSplashContainer.setVisibility(View.GONE);
                                goToMainActivity();
                            }

                            @Override
                            public void onDownloadTipsDialogShow() {
                                //下载合规弹窗展示
                            }

                            @Override
                            public void onDownloadTipsDialogDismiss() {
                                //下载合规弹窗关闭
                            }
                        });

                        // getFeedView builds the ad's view for this activity; the countdown starts
                        // a second after it is added.
                        mSplashContainer.addView(feedAd.getFeedView(SplashActivityNativeKS.this));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Showing the skip button here keeps it hidden until the ad has
                                // been on screen for a second.
                                mBtnSkip.setVisibility(View.VISIBLE);
                                Message message = Message.obtain();
                                message.what = 1;
                                message.arg1 = 0;
                                mHandler.sendMessage(message);
                            }
                        }, 1000);
                    }
                });
            }

            @Override
            public void fail(int code, String message) {
                // An SDK init failure skips the ad entirely.
                goToMainActivity();
            }
        });

    }

    /**
     * Left empty so the back key cannot leave the splash.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Navigates at once without setting mForceGoMain. Pending ticks are removed so the countdown
     * cannot navigate again. finish() ends the splash.
     */
    private void goToMainActivity() {
        mHandler.removeMessages(1);
        Intent intent = new Intent(SplashActivityNativeKS.this,
                MainActivityNew.class);
        SplashActivityNativeKS.this.startActivity(intent);
        SplashActivityNativeKS.this.finish();
    }
}
