/*
 * Runs the same consent-then-splash flow with the KS SDK: onCreate starts the ad path when the
 * "isAggrer" consent preference is set, and onResume shows the consent dialog while it is not.
 * When AdConfig.isConfig is true the ad path asks AdConfig first and goes straight to main if it
 * reports no config; otherwise it initializes the KS SDK, loads one splash screen ad and adds its
 * view to the container. Load errors, show errors, skips, the ad's end and SDK init failure all
 * end in goToMainActivity, which starts MainActivityNew and finishes. A flag set in onPause sends
 * a consented user to main on the next resume.
 */
package com.raldevan.soundmark.ks;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.ShowUserDialog;
import com.renvonix.sdk.advip.wxpay.VipAdActivity;
import com.renvonix.sdk.ks.KSAdManagerHolder;
import com.renvonix.sdk.ks.KSInitCallback;
import com.renvonix.sdk.lc.AdConfig;
import com.renvonix.sdk.lc.AdConfigInterface;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.kongzue.dialog.v3.MessageDialog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.raldevan.soundmark.MainActivityNew;
import com.raldevan.soundmark.R;

/**
 *
 * 开屏广告使用示例
 *
 * KS SDK splash: asks for consent on first run, then shows a KS splash ad, then opens
 * MainActivityNew.
 */
public class SplashActivityKS extends AppCompatActivity {
    private FrameLayout mSplashContainer;
    /**
     * Set only by onPause and never cleared, so after any pause a consented activity goes to main
     * on its next resume.
     */
    private boolean mForceGoMain;

    /**
     * Button that opens VipAdActivity; it stays hidden until onAdShowStart reveals it.
     */
    private FrameLayout no_ad_buy_vip;

    /** The consent dialog that shows, replaced on each resume so that only one stays open. */
    private MessageDialog mConsentDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);

        no_ad_buy_vip = findViewById(R.id.no_ad_buy_vip);
        no_ad_buy_vip.setVisibility(View.GONE);

        no_ad_buy_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SplashActivityKS.this, VipAdActivity.class));
            }
        });

        // A false config result goes to main at once with no delay; with isConfig unset the ad
        // loads without asking.
        boolean isAggrer = (boolean) SharedPreferencesHelper.get(this, "isAggrer", false);
        if (isAggrer) {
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
    }

    /**
     * An unaccepted consent dialog is shown again on every resume, in place of the one before.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean isAggrer = (boolean) SharedPreferencesHelper.get(this, "isAggrer", false);
        // Not yet agreed: styles the dialog library, dismisses any earlier dialog and shows a new
        // non-cancelable one whose clickable body text comes from ShowUserDialog.getClickableSpan.
        if (!isAggrer) {
            DialogSettings.init();
            DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;//设置对话框风格主题
            DialogSettings.theme = DialogSettings.THEME.LIGHT;
            DialogSettings.tipTheme = DialogSettings.THEME.DARK;
            if (mConsentDialog != null) {
                mConsentDialog.doDismiss();
            }
            mConsentDialog = MessageDialog.show(this, "温馨提示", "", "同意")
                    .setCustomView(R.layout.layout_custom_agrdialog, new MessageDialog.OnBindView() {
                        @Override
                        public void onBind(MessageDialog dialog, View v) {
                            TextView textView = v.findViewById(R.id.mTvMsg);
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                            textView.setText(ShowUserDialog.getClickableSpan(SplashActivityKS.this));
                        }
                    }).setTitle("温馨提示").setMessage("  ")
                    .setMessageTextInfo(new TextInfo().setFontSize(1))
                    .setCancelable(false)
                    .setOkButton("同意", new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Consent is saved first, so later launches start the ad from onCreate
                            // and skip this dialog.
                            SharedPreferencesHelper.put(SplashActivityKS.this, "isAggrer", true);
                            if (AdConfig.isConfig) {
                                AdConfig.getConfig(SplashActivityKS.this, new AdConfigInterface() {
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
                            return false;
                        }
                    })
                    .setCancelButton("暂不同意")
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            Toast.makeText(SplashActivityKS.this, "请必须要同意全部条款后才能使用我们的产品", Toast.LENGTH_LONG).show();
                            // Declining closes the splash, so the app cannot be used without
                            // consent.
                            finish();
                            return false;
                        }
                    });
        } else {
            // The first resume finds the flag false (its default) and stays; after a pause, for
            // instance when the user leaves while the ad shows, the resume abandons the ad and
            // opens main.
            if (mForceGoMain) {
                goToMainActivity();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //标记返回时要强制进入主页
        mForceGoMain = true;
    }

    /**
     * The ad is requested only after KS SDK init succeeds. An init failure or a load error goes
     * to main.
     */
    private void loadSplashAd() {
        KSAdManagerHolder.init(getApplicationContext(), new KSInitCallback() {
            @Override
            public void success() {
                // The scene is built from KSAdManagerHolder.SPLASH_mCodeId; a loaded ad is handed
                // to addView, and onRequestResult is ignored.
                KsScene scene = new KsScene.Builder(KSAdManagerHolder.SPLASH_mCodeId).build();
                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        goToMainActivity();
                    }

                    @Override
                    public void onRequestResult(int adNumber) {

                    }

                    @Override
                    public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                        addView(ksSplashScreenAd);
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                goToMainActivity();
            }
        });

    }

    private void addView(KsSplashScreenAd ksSplashScreenAd) {
        // getView builds the ad view with this listener: show start reveals the VIP button, while
        // show errors, skips and the ad's end go to main; the download tip callbacks do nothing.
        View view = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            @Override
            public void onAdClicked() {
                Log.e("xxxxxx", "xxxxonAdClicked");
            }

            @Override
            public void onAdShowError(int code, String extra) {
                Log.e("xxxxxx", "xxxxonAdShowError" + code + extra);
                goToMainActivity();
            }

            @Override
            public void onAdShowStart() {
                no_ad_buy_vip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShowEnd() {
                Log.e("xxxxxx", "xxxxonAdShowEnd");
                goToMainActivity();
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onSkippedAd() {
                Log.e("xxxxxx", "xxxxonSkippedAd");
                goToMainActivity();
            }
        });
        // An ad that loads after finish() has been called is not attached.
        if (!isFinishing()) {
            mSplashContainer.addView(view);
        }
    }

    /**
     * Starts MainActivityNew and finishes the splash without consulting mForceGoMain, so every
     * call leaves at once.
     */
    private void goToMainActivity() {
        if (AdConfig.isGDT(getApplicationContext())) {
            startActivity(new Intent(SplashActivityKS.this, MainActivityNew.class));
        } else {
            startActivity(new Intent(SplashActivityKS.this, MainActivityNew.class));
        }

        finish();
    }

    private void showToast(final String msg) {
        Toast.makeText(SplashActivityKS.this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Back does nothing on this screen, so it cannot be left during the dialog or the ad.
     */
    @Override
    public void onBackPressed() {
    }
}
