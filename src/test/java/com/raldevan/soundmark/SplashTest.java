/*
 * Robolectric tests for the consent dialog and the four splash activities (GDT and KS, each plain
 * and native), run against the stub ad SDKs. Each test starts an activity and advances the main
 * looper with idle by a set number of milliseconds, so that delayed ad callbacks fire. It then
 * checks which activity the splash opened next, usually MainActivityNew. Consent is kept in the
 * shared preference "isAggrer" and VIP status in "isVip". The AdStandIn flags noAd and video
 * switch the stubs between an ad, no ad and a video ad, so they are set before the activity
 * starts.
 */
package com.raldevan.soundmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldevan.soundmark.gdt.SplashActivity;
import com.raldevan.soundmark.gdt.SplashActivityNative;
import com.raldevan.soundmark.ks.SplashActivityKS;
import com.raldevan.soundmark.ks.SplashActivityNativeKS;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.renvonix.sdk.ProblemActivity;
import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.advip.wxpay.VipAdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.AdStandIn;

/** Consent and the four splash screens. */
public class SplashTest extends AppTest {

    /**
     * The class name that opened(splash) is compared with, where every finished splash path ends.
     */
    private static final String MAIN = MainActivityNew.class.getName();

    /**
     * Runs for both the GDT and the KS splash, since each builds its own consent dialog.
     */
    @Test
    public void consentDialogLinksBothDocumentsAndAgreeingStartsTheAd() {
        for (Class<? extends Activity> type : Arrays.asList(SplashActivity.class, SplashActivityKS.class)) {
            // Consent is cleared on each pass because agreeing below stores true, which would hide
            // the dialog from the second type.
            SharedPreferencesHelper.put(app(), "isAggrer", false);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            Activity splash = controller.get();
            TextView message = latestDialog().findViewById(R.id.mTvMsg);
            Spanned text = (Spanned) message.getText();
            // The message carries two clickable spans: the user agreement comes first, then the
            // privacy policy.
            ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
            assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
            assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
            links[0].onClick(message);
            // Each link opens ProblemActivity with its own show_type: 2 for the agreement and 1
            // for the privacy policy.
            assertEquals(2, follow(splash, ProblemActivity.class).getIntent().getIntExtra("show_type", 0));
            links[1].onClick(message);
            assertEquals(1, follow(splash, ProblemActivity.class).getIntent().getIntExtra("show_type", 0));
            // A pause and resume must not stack a second consent dialog, so exactly one dialog is
            // still showing.
            controller.pause().resume();
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());

            click(latestDialog(), "同意");
            assertTrue((boolean) SharedPreferencesHelper.get(app(), "isAggrer", false));
            // After 100 ms the ad placeholder fills splash_container; texts joins its label and
            // skip control as "广告 | 跳过". The type name labels a failure.
            idle(100);
            assertEquals(type.getSimpleName(), "广告 | 跳过", texts(splash.findViewById(R.id.splash_container)));
        }
    }

    /**
     * This test calls no consent(), so the consent dialog is expected as soon as the splash
     * starts.
     */
    @Test
    public void decliningConsentEndsTheSplash() {
        for (Class<? extends Activity> type : Arrays.asList(SplashActivity.class, SplashActivityKS.class)) {
            Activity splash = start(type);
            click(latestDialog(), "暂不同意");
            assertEquals("请必须要同意全部条款后才能使用我们的产品", ShadowToast.getTextOfLatestToast());
            assertTrue(splash.isFinishing());
            assertNull(opened(splash));
        }
    }

    /**
     * With consent given and an ad loaded, the buy-VIP control is visible, and clicking it opens
     * VipAdActivity. Once the ad's SHOW_TIME passes, the splash goes on to main.
     */
    @Test
    public void gdtSplashAdOffersVipWhilePresentedThenGoesToMain() {
        consent();
        SplashActivity splash = start(SplashActivity.class);
        View vip = splash.findViewById(R.id.no_ad_buy_vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        vip.performClick();
        assertEquals(VipAdActivity.class.getName(), opened(splash));
        idle(AdStandIn.SHOW_TIME);
        assertEquals(MAIN, opened(splash));
    }

    /**
     * noAd stays true for the VIP run too. Both runs reach main without showing an ad, and the
     * buy-VIP control stays hidden.
     */
    @Test
    public void gdtSplashGoesToMainWithoutAnAdOrAfterASecondWhenAdFree() {
        consent();
        AdStandIn.noAd = true;
        SplashActivity splash = start(SplashActivity.class);
        idle(100);
        assertEquals(View.GONE, splash.findViewById(R.id.no_ad_buy_vip).getVisibility());
        assertEquals(MAIN, opened(splash));

        SharedPreferencesHelper.put(app(), "isVip", true);
        splash = start(SplashActivity.class);
        // For a VIP, main opens after about a second: nothing has opened at 900 ms, and main has
        // opened by 1100 ms.
        idle(900);
        assertNull(opened(splash));
        idle(200);
        assertEquals(MAIN, opened(splash));
    }

    /**
     * Request code 1024 with five results. In the first run only the first permission is granted
     * (0 is granted, -1 denied), and the splash skips the ad and opens main.
     */
    @Test
    public void permissionAnswerLoadsTheAdOnlyWhenAllIsGranted() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        SplashActivity splash = start(SplashActivity.class);
        splash.onRequestPermissionsResult(1024, permissions, new int[]{0, -1, -1, -1, -1});
        assertEquals(MAIN, opened(splash));

        shadowOf(app()).grantPermissions(permissions);
        splash = start(SplashActivity.class);
        // In the second run all permissions are granted at the app level and all five results are
        // 0, so the splash loads the ad and stays open showing it.
        splash.onRequestPermissionsResult(1024, permissions, new int[5]);
        idle(100);
        assertNull(opened(splash));
        assertTrue(texts(splash.findViewById(R.id.splash_container)).contains("广告"));
    }

    /**
     * Three KS runs all end at main: first when the ad ends after SHOW_TIME, then when 跳过 is
     * clicked, and last when the load fails because noAd is set.
     */
    @Test
    public void ksSplashGoesToMainWhenTheAdEndsIsSkippedOrFails() {
        consent();
        SplashActivityKS splash = start(SplashActivityKS.class);
        idle(100);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.no_ad_buy_vip).getVisibility());
        assertNull(opened(splash));
        idle(AdStandIn.SHOW_TIME);
        assertEquals(MAIN, opened(splash));

        splash = start(SplashActivityKS.class);
        idle(100);
        click(splash.findViewById(R.id.splash_container), "跳过");
        assertEquals(MAIN, opened(splash));

        AdStandIn.noAd = true;
        splash = start(SplashActivityKS.class);
        idle(100);
        assertEquals(MAIN, opened(splash));
    }

    @Test
    public void nativeSplashCountsDownOnTheSkipButtonAndProgressBarThenGoesToMain() {
        // Runs once with an image ad and once with a video ad (AdStandIn.video).
        for (boolean video : new boolean[]{false, true}) {
            AdStandIn.video = video;
            SplashActivityNative splash = start(SplashActivityNative.class);
            idle(1100);
            assertTrue(texts(splash.findViewById(R.id.splash_container)).contains("广告"));
            TextView skip = splash.findViewById(R.id.mBtnSkip);
            assertTrue(skip.isShown());
            // At 1100 ms the countdown shows a number from 2 to 5, and the progress bar is partly
            // filled.
            assertTrue(skip.getText().toString().matches("跳过 [2-5]"));
            ProgressBar bar = splash.findViewById(R.id.progressContainer).findViewById(R.id.progress_bar);
            assertTrue(bar.getProgress() > 0 && bar.getProgress() < 100);
            // A video is ended by clicking skip and waiting 1 s. An image runs out its countdown
            // within 6 s. Either way the bar reaches 100 and main opens.
            if (video) {
                skip.performClick();
                idle(1000);
            } else {
                idle(6000);
            }
            assertEquals(100, bar.getProgress());
            assertEquals(MAIN, opened(splash));
        }
    }

    @Test
    public void nativeKsSplashCountsDownOverTheFeedAdAndGoesToMainAtTheEndOrOnDislike() {
        consent();
        SplashActivityNativeKS splash = start(SplashActivityNativeKS.class);
        idle(1100);
        TextView skip = splash.findViewById(R.id.mBtnSkip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // At 1100 ms the KS native countdown reads 5.
        assertEquals("点击跳过 5", skip.getText().toString());
        idle(5000);
        assertNull(opened(splash));
        // Main has not opened at 6100 ms but has by 7100 ms.
        idle(1000);
        assertEquals(MAIN, opened(splash));

        splash = start(SplashActivityNativeKS.class);
        idle(100);
        // Clicking 不喜欢 on the feed ad ends the splash at once and hides the ad container.
        click(splash.findViewById(R.id.splash_container), "不喜欢");
        assertEquals(MAIN, opened(splash));
        assertFalse(splash.findViewById(R.id.splash_container).isShown());
    }

    /**
     * EmptyFeed replaces the stub's loadConfigFeedAd. Robolectric shadows only instrumented
     * classes, so the stub package has to be listed in instrumentedPackages.
     */
    @Test
    @Config(shadows = EmptyFeed.class, instrumentedPackages = "com.kwad.sdk.api")
    public void nativeKsSplashGoesToMainWhenTheFeedHoldsNoAd() {
        consent();
        SplashActivityNativeKS splash = start(SplashActivityNativeKS.class);
        idle(100);
        assertEquals(MAIN, opened(splash));
    }

    /** The KS SDK answering a feed request with an empty list. */
    @Implements(KsLoadManager.class)
    public static class EmptyFeed {
        /**
         * Answers right away with an empty list and no error, so the splash must treat an empty
         * feed like a failed load.
         */
        @Implementation
        public void loadConfigFeedAd(KsScene scene, KsLoadManager.FeedAdListener listener) {
            listener.onFeedAdLoad(Collections.emptyList());
        }
    }
}
