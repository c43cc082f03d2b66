/*
 * Shows a consent dialog until the user accepts, then loads a full-screen GDT splash ad into the
 * layout's container and leaves for MainActivityNew once the ad is dismissed, fails or is absent.
 * Consent is stored under the "isAggrer" preference: onCreate starts the ad path only when it is
 * already set, and onResume shows the dialog whenever it is not. When AdConfig.isConfig is true
 * the ad path first asks AdConfig.getConfig and skips the ad if it reports no config; otherwise it
 * loads the ad directly. The mForceGoMain flag, set on resume and cleared on pause, holds
 * navigation back while the activity is in the background so that it happens on the next resume
 * instead.
 */
package com.raldevan.soundmark.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.ShowUserDialog;
import com.renvonix.sdk.advip.wxpay.VipAdActivity;
import com.renvonix.sdk.gdt.GDTAdManagerHolder;
import com.renvonix.sdk.gdt.GDTInitCallback;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.raldevan.soundmark.MainActivityNew;
import com.raldevan.soundmark.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    private FrameLayout mSplashContainer;

    /**
     * True from the end of onResume until onPause. goToMainActivity leaves only while it is true;
     * a call made while paused just sets it, so the following onResume performs the navigation.
     */
    private boolean mForceGoMain;

    /**
     * The same listener instance is passed to every SplashAD that loadSplashAd creates.
     */
    private SpAdListener mSpAdListener = new SpAdListener();
    private SplashAD splashAD;

    /**
     * Button that opens VipAdActivity; it stays hidden until the listener's onADPresent reveals
     * it.
     */
    private FrameLayout no_ad_buy_vip;

    /** The consent dialog that shows, replaced on each resume so that only one stays open. */
    private MessageDialog mConsentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        // Empties the container before any ad view is placed in it.
        mSplashContainer.removeAllViews();

        no_ad_buy_vip = findViewById(R.id.no_ad_buy_vip);
        no_ad_buy_vip.setVisibility(View.GONE);

        no_ad_buy_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivity.this, VipAdActivity.class));
            }
        });

        // Without stored consent nothing is loaded here; onResume shows the dialog and starts the
        // same ad path once the user agrees.
        boolean isAggrer = (boolean) SharedPreferencesHelper.get(this, "isAggrer", false);
        if (isAggrer) {
            // With isConfig set, the config result decides: true loads the ad with a 5000 ms fetch
            // delay, false waits 1000 ms and then goes to main.
            if (AdConfig.isConfig) {
                AdConfig.getConfig(this, new AdConfigInterface() {

                    @Override
                    public void isAdConfig(boolean isConfig) {
                        if (isConfig) {
                            loadSplashAd(SplashActivity.this, mSplashContainer, "YOUR_GDT_SPLASH_POS_ID", 5000);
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
                loadSplashAd(SplashActivity.this, mSplashContainer, "YOUR_GDT_SPLASH_POS_ID", 5000);
            }
        }
    }

    /**
     * This runs on every resume, so an unaccepted consent dialog is shown again, in place of the
     * one before, each time the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean isAggrer = (boolean) SharedPreferencesHelper.get(this, "isAggrer", false);
        // Not yet agreed: styles the dialog library, dismisses any earlier dialog and shows a new
        // non-cancelable one whose body comes from ShowUserDialog.getClickableSpan, with
        // LinkMovementMethod making its spans respond to taps.
        if (!isAggrer) {
            DialogSettings.init();
            DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;//设置对话框风格主题
            DialogSettings.theme = DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme = DialogSettings.THEME.DARK;
            if (mConsentDialog != null) {
                mConsentDialog.doDismiss();
            }
            // The dialog's own message is two spaces in a size-1 font, leaving the custom view to
            // carry the visible text.
            mConsentDialog = MessageDialog.show(this, "温馨提示", "", "同意")
                    .setCustomView(R.layout.layout_custom_agrdialog, new MessageDialog.OnBindView() {
                        @Override
                        public void onBind(MessageDialog dialog, View v) {
                            TextView textView = v.findViewById(R.id.mTvMsg);
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                            textView.setText(ShowUserDialog.getClickableSpan(SplashActivity.this));
                        }
                    }).setTitle("温馨提示").setMessage("  ")
                    .setMessageTextInfo(new TextInfo().setFontSize(1))
                    .setCancelable(false)
                    .setOkButton("同意", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Consent is saved before the ad path starts, so later launches take
                            // the onCreate path and never show this dialog.
                            SharedPreferencesHelper.put(SplashActivity.this, "isAggrer", true);

                            if (AdConfig.isConfig) {
                                AdConfig.getConfig(SplashActivity.this, new AdConfigInterface() {

                                    @Override
                                    public void isAdConfig(boolean isConfig) {
                                        if (isConfig) {
                                            loadSplashAd(SplashActivity.this, mSplashContainer, "YOUR_GDT_SPLASH_POS_ID", 5000);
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
                                loadSplashAd(SplashActivity.this, mSplashContainer, "YOUR_GDT_SPLASH_POS_ID", 5000);
                            }

                            return false;
                        }
                    })
                    .setCancelButton("暂不同意")
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            Toast.makeText(SplashActivity.this, "请必须要同意全部条款后才能使用我们的产品", Toast.LENGTH_LONG).show();
                            // Declining closes the splash, so the app cannot be used without
                            // consent.
                            finish();
                            return false;
                        }
                    });
        } else {
            // Consent given: the first resume finds the flag false and does nothing; a later
            // resume finds it true only if goToMainActivity ran while paused, and then moves on to
            // main.
            if (mForceGoMain) {
                goToMainActivity();
            }
        }
        //标记要强制进入主页
        mForceGoMain = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("xxxxxx", "xxxxxonPause");
        //标记不需要强制进入主页
        mForceGoMain = false;
    }

    /**
     * 请求权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1024 with a passing GDTAdManagerHolder.checkPermission loads the ad; any
        // other code, or a failed check, goes to main.
        if (requestCode == 1024 && GDTAdManagerHolder.checkPermission(SplashActivity.this)) {
            loadSplashAd(SplashActivity.this, mSplashContainer, "YOUR_GDT_SPLASH_POS_ID", 5000);
        } else {
            goToMainActivity();
        }
    }

    /**
     * 加载开屏广告
     *
     * @param activity 上下文
     * @param container 广告容器
     * @param posId 广告ID
     * @param fetchDelay 超时时间
     */
    private void loadSplashAd(final Activity activity, final ViewGroup container, final String posId, final int fetchDelay) {

        // The ad is created only after SDK init succeeds. An init failure goes to main.
        GDTAdManagerHolder.init(getApplicationContext(), new GDTInitCallback() {
            @Override
            public void success() {
                // splashAD is kept as a field; fetchAndShowIn requests the ad and shows it in
                // container, and its outcome arrives through mSpAdListener.
                splashAD = new SplashAD(activity, posId, mSpAdListener, fetchDelay);
                splashAD.fetchAndShowIn(container);
            }

            @Override
            public void fail(int code, String msg) {
                goToMainActivity();
            }
        });

    }

    private void goToMainActivity() {
        // Example: the user taps the ad, onPause clears the flag, and onADDismissed arrives in the
        // background; this call then only sets the flag, and when the user returns onResume sees
        // true and opens main. When the flag is already true, main starts and the splash is
        // finished so it leaves the back stack.
        if (mForceGoMain) {
            if (AdConfig.isGDT(getApplicationContext())) {
                startActivity(new Intent(SplashActivity.this, MainActivityNew.class));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivityNew.class));
            }

            finish();
        } else {
            mForceGoMain = true;
        }
    }

    /**
     * Back does nothing on this screen, so it cannot be left during the dialog or the ad.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Handles GDT splash events: dismissal and no-ad go to main, presentation reveals the VIP
     * button, and the rest only log.
     */
    private class SpAdListener implements SplashADListener {

        @Override
        public void onADClicked() {
            Log.e("xxxxxx", "xxxxxonADClicked");
        }

        @Override
        public void onADDismissed() {
            Log.e("xxxxxx", "xxxxxonADDismissed");
            goToMainActivity();
        }

        @Override
        public void onADExposure() {
            Log.e("xxxxxx", "xxxxxonADExposure");
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            Log.e("xxxxxx", "xxxxxonADLoaded");
        }

        @Override
        public void onADPresent() {
            no_ad_buy_vip.setVisibility(View.VISIBLE);
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            Log.e("xxxxxx", "xxxxxonADTick");
        }

        @Override
        public void onNoAD(AdError error) {
            Log.e("xxxxxx", "xxxxxonNoAD");
            // A failed fetch shows an error tip and a toast with the SDK's error code and message
            // before leaving for main.
            TipDialog.show(SplashActivity.this, "请稍后再试...", TipDialog.TYPE.ERROR);
            String str = String.format(Locale.getDefault(), "奖励拉取失败, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg());
            Toast.makeText(SplashActivity.this, str, Toast.LENGTH_SHORT).show();
            goToMainActivity();
        }
    }
}
