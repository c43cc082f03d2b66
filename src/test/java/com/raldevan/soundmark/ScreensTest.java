/*
 * Exercises each screen through its views and checks what follows. It covers the document and back
 * links and symbol playback through Robolectric's MediaPlayer fed registered media info. It also
 * covers the settings entries under each remote config case, the feedback dialog, the reward video
 * path to ad removal, and the VIP plans, where a WXPay shadow answers paid only in one test.
 */
package com.raldevan.soundmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.renvonix.sdk.ProblemActivity;
import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.advip.wxpay.ClearAdActivity;
import com.renvonix.sdk.advip.wxpay.VipAdActivity;
import com.tencent.mm.opensdk.WXPay;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import standin.AdStandIn;

/** The documents, main, settings, about, ad removal and VIP screens. */
public class ScreensTest extends AppTest {

    @Test
    public void aboutShowsTheVersionsAndOpensEachDocument() {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("版本号:1.0  GDT stand-in 1.0;KS stand-in 1.0", texts(about.findViewById(R.id.about_version)));
        about.findViewById(R.id.about_agreement).performClick();
        // Each follow takes the intent of the click just before it.
        ProblemActivity agreement = follow(about, ProblemActivity.class);
        // texts puts the title before the body, joined by " | ".
        assertTrue(texts(agreement).startsWith("用户协议 | " + app().getString(R.string.user_agreement)));
        about.findViewById(R.id.about_yinsi).performClick();
        ProblemActivity privacy = follow(about, ProblemActivity.class);
        assertTrue(texts(privacy).startsWith("隐私政策 | " + app().getString(R.string.privacy_policy)));
        privacy.findViewById(R.id.problem_back).performClick();
        assertTrue(privacy.isFinishing());
        about.findViewById(R.id.about_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void mainShowsTheSymbolsPlaysTheTappedOneAndOpensSettings() throws IOException {
        // Maps any descriptor to a key built from its offset, so the descriptor and offset that
        // play passes match the key registered next for yb29.wav.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        try (AssetFileDescriptor theta = app().getAssets().openFd("yb29.wav")) {
            // MediaInfo(300, 0) is a 300 ms clip with no preparation delay, so prepare returns
            // ready and start leaves it playing.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("offset " + theta.getStartOffset()), new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        MediaPlayer[] played = new MediaPlayer[1];
        // Catches the player that play creates, since the activity keeps it private.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        MainActivityNew main = start(MainActivityNew.class);
        GridView grid = main.findViewById(R.id.main_grid);
        assertEquals(48, grid.getAdapter().getCount());
        // Item 28 is θ; the assertion below only passes if its audio is yb29.wav, the one source
        // registered above.
        assertEquals("θ", ((Bean) grid.getAdapter().getItem(28)).name);
        // A null view is enough, because the listener only uses position.
        grid.performItemClick(null, 28, 28);
        assertTrue(played[0].isPlaying());

        main.findViewById(R.id.main_setting).performClick();
        follow(main, MineActivity.class);
    }

    @Test
    public void settingsShowTheAdRemovalEntriesByTheRemoteConfig() throws IOException {
        // With no rows set, the default table answers ad, so both entries show and both open
        // ClearAdActivity.
        MineActivity mine = start(MineActivity.class);
        View gift = mine.findViewById(R.id.iv_right);
        View share = mine.findViewById(R.id.mine_share_layout);
        assertTrue(gift.isShown() && share.isShown());
        gift.performClick();
        follow(mine, ClearAdActivity.class);
        share.performClick();
        follow(mine, ClearAdActivity.class);

        // The shipped row's true switch was cached: it holds whatever the row says now.
        remoteRows("{\"AppId\": \"com.renvonix.yinbiao\", \"isOpen\": false}");
        // isAdOpen, cached true by the first start, wins over the row's false.
        assertTrue(start(MineActivity.class).findViewById(R.id.iv_right).isShown());
        SharedPreferencesHelper.put(app(), "isAdOpen", false);
        // With the cache cleared, the row's false hides the entry.
        assertFalse(start(MineActivity.class).findViewById(R.id.iv_right).isShown());
        remoteRows("");
        // An empty table hides the entries too.
        assertFalse(start(MineActivity.class).findViewById(R.id.mine_share_layout).isShown());
        System.setProperty("bmob.dir", "no/such/folder");
        // A folder that does not exist makes the query fail, and a failed query shows ads.
        assertTrue(start(MineActivity.class).findViewById(R.id.mine_share_layout).isShown());
    }

    @Test
    public void settingsFeedbackThanksAndTheOtherRowsNavigate() {
        MineActivity mine = start(MineActivity.class);
        mine.findViewById(R.id.mine_feedback_layout).performClick();
        View dialog = latestDialog();
        ((EditText) find(dialog, view -> view instanceof EditText)).setText("很好用");
        click(dialog, "确定");
        assertEquals("感谢您的反馈，我们将更加努力做到完美", ShadowToast.getTextOfLatestToast());
        // The same dialog, now dismissed by 确定.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        mine.findViewById(R.id.mine_about_layout).performClick();
        follow(mine, AboutActivity.class);
        mine.findViewById(R.id.mine_back).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void watchingTheRewardVideoRemovesTheSplashAdsForTheDay() {
        // Before watching, the default table answers ad.
        assertTrue(adConfig());
        ClearAdActivity clear = start(ClearAdActivity.class);
        clear.findViewById(R.id.clear_ad_watch).performClick();
        // A waiting dialog shows at once, before the video has loaded.
        assertEquals("请稍候...", texts(latestDialog()));
        idle(100);
        // After 100 ms the video plays in a dialog.
        assertEquals("广告 | 关闭", texts(latestDialog()));
        idle(AdStandIn.SHOW_TIME);
        // Once SHOW_TIME passes, the video counts as watched and the toast confirms the reward.
        assertEquals("即可享受无广告福利！", ShadowToast.getTextOfLatestToast());
        // RewardTime now falls on today, so getConfig answers no ad without querying.
        assertFalse(adConfig());
    }

    @Test
    public void watchingNoRewardVideoKeepsTheAds() {
        // noAd makes the reward video fail to load: the dialog turns to an error and a toast
        // carries error code 5004.
        AdStandIn.noAd = true;
        start(ClearAdActivity.class).findViewById(R.id.clear_ad_watch).performClick();
        idle(100);
        assertEquals("✖ 请稍后再试...", texts(latestDialog()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("奖励拉取失败, error code: 5004"));
        // No reward was stored, so the ads stay.
        assertTrue(adConfig());
    }

    @Test
    public void vipPlansPayInYuanAndAnUnpaidOneKeepsTheAds() {
        VipAdActivity vip = start(VipAdActivity.class);
        ListView plans = vip.findViewById(R.id.vip_plans);
        // The fees are 680, 1880, 6880 and 8880 fen, shown in yuan.
        assertEquals("6.80元 | 18.80元 | 68.80元 | 88.80元", texts(plans));
        plans.performItemClick(null, 0, 0);
        // Without the shadow, WXPay reports unpaid within 100 ms in this setup.
        idle(100);
        assertEquals("支付未完成，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());
        assertTrue(adConfig());
    }

    /**
     * instrumentedPackages lets Robolectric shadow WXPay, which is not an Android class; PaidWXPay
     * applies only to this test.
     */
    @Test
    @Config(shadows = PaidWXPay.class, instrumentedPackages = "com.tencent.mm.opensdk")
    public void aPaidVipPlanRemovesTheAdsForGood() {
        VipAdActivity vip = start(VipAdActivity.class);
        ((ListView) vip.findViewById(R.id.vip_plans)).performItemClick(null, 3, 3);
        // The shadow answers paid inside pay, so the screen finishes before performItemClick
        // returns; plan 3 is 8880 fen.
        assertTrue(vip.isFinishing());
        // isVip is stored, so the answer is no ad.
        assertFalse(adConfig());
    }

    /** WeChat Pay answering paid: only a test may make a payment go through. */
    @Implements(WXPay.class)
    public static class PaidWXPay {
        /**
         * Replaces the static pay and reports paid at once on the caller's thread, whatever the
         * amount.
         */
        @Implementation
        public static void pay(String appId, int totalFen, WXPay.PayListener listener) {
            listener.onPayResult(true);
        }
    }
}
