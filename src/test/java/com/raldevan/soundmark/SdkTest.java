/*
 * Checks the sdk module's static calls directly: getConfig's order of cache, row and failure, and
 * the random SDK pick. It also checks GDTAdManagerHolder's permission gate across days and the
 * native, interstitial and banner ads it puts into views or dialogs. Finally, it checks that both
 * SDK init calls answer success every time.
 */
package com.raldevan.soundmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.gdt.GDTAdManagerHolder;
import com.renvonix.sdk.gdt.GDTInitCallback;
import com.renvonix.sdk.ks.KSAdManagerHolder;
import com.renvonix.sdk.ks.KSInitCallback;
import com.renvonix.sdk.lc.AdConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import standin.AdStandIn;

/** The sdk module's calls. */
public class SdkTest extends AppTest {

    @Test
    public void getConfigAnswersByTheCacheThenTheRowOfThisAppAndChannel() throws IOException {
        // The default table's row answers ad and caches isAdOpen as true.
        assertTrue(adConfig());
        // isOpen false with isHWOpen true: the answer once the cache is cleared is false only if
        // the build's channel reads isOpen.
        remoteRows("{\"AppId\": \"com.renvonix.yinbiao\", \"isOpen\": false, \"isHWOpen\": true}");
        assertTrue("the true switch of the shipped row is cached", adConfig());
        // Clearing the cache lets the row decide.
        SharedPreferencesHelper.put(app(), "isAdOpen", false);
        assertFalse(adConfig());
        remoteRows("");
        // An empty table means no row and no ad.
        assertFalse(adConfig());
        System.setProperty("bmob.dir", "no/such/folder");
        // A missing folder fails the query, which shows ads.
        assertTrue(adConfig());
    }

    @Test
    public void initPicksTheSplashSdkAtRandomAndIsGdtReadsIt() {
        Set<Boolean> picked = new HashSet<>();
        // 64 draws that all land the same way have chance 2 × 2^-64 = 2^-63, so both values appear
        // in practice.
        for (int i = 0; i < 64; i++) {
            AdConfig.init(app());
            picked.add(AdConfig.isGDT(app()));
        }
        assertEquals(2, picked.size());
    }

    @Test
    public void permissionGateOpensOnceADayAndExplainsOnlyTheFirstTime() {
        // A fresh app holds none of the five permissions, so both checks answer false.
        MainActivityNew activity = start(MainActivityNew.class);
        assertFalse(GDTAdManagerHolder.checkPermission(activity));
        assertFalse(GDTAdManagerHolder.checkAndRequestPermission(activity));
        // The first refusal shows an explanation dialog, and its 确定 makes the request.
        click(latestDialog(), "确定");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1024 for five permissions, the same five granted at the end.
        assertEquals(1024, request.requestCode);
        assertEquals(5, request.requestedPermissions.length);

        Dialog explanation = ShadowDialog.getLatestDialog();
        // A second activity on the same day gets no request.
        activity = start(MainActivityNew.class);
        assertFalse(GDTAdManagerHolder.checkAndRequestPermission(activity));
        assertNull("closed for the rest of the day", shadowOf(activity).getLastRequestedPermission());

        // 86_400_000 ms is 24 hours, moving the stored time into the previous day so the gate
        // opens again.
        SharedPreferencesHelper.put(app(), "permissionTime", System.currentTimeMillis() - 86_400_000L);
        for (int pass = 2; pass <= 3; pass++) {
            activity = start(MainActivityNew.class);
            assertFalse(GDTAdManagerHolder.checkAndRequestPermission(activity));
            assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
            // permissionNum counts the requests: 2, then 3, after the first one.
            assertEquals(pass, (int) SharedPreferencesHelper.get(app(), "permissionNum", 0));
        }
        // The latest dialog is still the first explanation, so the later passes showed none.
        assertSame(explanation, ShadowDialog.getLatestDialog());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With all five granted, both calls answer true.
        assertTrue(GDTAdManagerHolder.checkPermission(activity));
        assertTrue(GDTAdManagerHolder.checkAndRequestPermission(activity));
    }

    @Test
    public void nativeExpressAdHidesTheBackMessageUntilClosed() {
        // Runs once with AdStandIn.video off and once with it on; both forms must behave alike.
        for (boolean video : new boolean[]{false, true}) {
            AdStandIn.video = video;
            MainActivityNew activity = start(MainActivityNew.class);
            FrameLayout container = new FrameLayout(activity);
            TextView backMessage = new TextView(activity);
            GDTAdManagerHolder.loadNativeExpressAD(activity, container, backMessage);
            idle(100);
            assertEquals("广告 | 关闭", texts(container));
            // The back message is hidden while the ad shows and visible again after 关闭.
            assertEquals(View.GONE, backMessage.getVisibility());
            click(container, "关闭");
            assertEquals(View.VISIBLE, backMessage.getVisibility());
        }
    }

    @Test
    public void interstitialShowsOnceRendered() {
        GDTAdManagerHolder.loadUnifiedInterstitialAD(start(MainActivityNew.class));
        idle(100);
        // The interstitial shows as a dialog once rendered, within 100 ms.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("广告 | 关闭", texts(latestDialog()));
    }

    @Test
    public void bannerTakesASixPointFourthOfTheWidthReplacesTheLastAndCloses() {
        MainActivityNew activity = start(MainActivityNew.class);
        FrameLayout container = new FrameLayout(activity);
        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "YOUR_BANNER_POS_ID");
        idle(100);
        View banner = container.getChildAt(0);
        Point screen = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screen);
        // Height is width / 6.4, rounded: a 320-pixel-wide screen gives 50.
        assertEquals(Math.round(screen.x / 6.4f), banner.getLayoutParams().height);

        GDTAdManagerHolder.loadUnifiedBannerView(activity, container, "YOUR_BANNER_POS_ID");
        idle(100);
        // The second load replaces the first banner instead of adding a second child.
        assertEquals(1, container.getChildCount());
        assertNotSame(banner, container.getChildAt(0));
        click(container, "关闭");
        // 关闭 removes the banner and leaves the container empty.
        assertEquals(0, container.getChildCount());
    }

    /**
     * Implements both callback types, so one counter serves both SDKs.
     */
    private static class InitCallback implements GDTInitCallback, KSInitCallback {
        int successes;

        @Override
        public void success() {
            successes++;
        }

        @Override
        public void fail(int code, String msg) {
            // A fail call throws AssertionError and ends the test at once.
            org.junit.Assert.fail(msg);
        }
    }

    @Test
    public void sdkInitAnswersSuccessEachTime() {
        InitCallback callback = new InitCallback();
        // Two rounds, so the second init of each SDK must still answer success.
        for (int i = 0; i < 2; i++) {
            GDTAdManagerHolder.init(app(), callback);
            KSAdManagerHolder.init(app(), callback);
        }
        // 2 rounds × 2 SDKs = 4 successes.
        assertEquals(4, callback.successes);
    }
}
