/*
 * Runs the launch as a user sees it. With isAggrer stored, SplashActivityStartUp finishes at once
 * and opens the splash of the SDK picked under isGDT. The splash shows its ad, and after
 * AdStandIn.SHOW_TIME it opens MainActivityNew. Each screen's visible texts go to standard output
 * along the way.
 */
package com.raldevan.soundmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raldevan.soundmark.gdt.SplashActivity;
import com.raldevan.soundmark.ks.SplashActivityKS;
import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.lc.AdConfig;

import org.junit.Test;

import standin.AdStandIn;

/** The launch, as a user sees it; the README's start command runs it. */
public class LaunchTest extends AppTest {

    /**
     * Prints the screen's class name and its visible texts, the way a run shows what a user would
     * see.
     */
    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen));
    }

    @Test
    public void launchGoesThroughTheSplashAdToTheMainScreen() {
        SharedPreferencesHelper.put(app(), "isAggrer", true);
        SplashActivityStartUp startUp = start(SplashActivityStartUp.class);
        assertTrue(startUp.isFinishing());
        // The pick is random per AdConfig.init, so the expected splash type is read back rather
        // than fixed.
        Class<? extends Activity> splashType = AdConfig.isGDT(app()) ? SplashActivity.class : SplashActivityKS.class;
        Activity splash = follow(startUp, splashType);
        System.out.println("== SplashActivityStartUp: opens " + splashType.getSimpleName());
        // 100 ms lets the splash load and show its ad.
        idle(100);
        print(splash);
        assertTrue(texts(splash).contains("广告"));
        // Running past SHOW_TIME ends the ad, after which the splash must have started the main
        // screen.
        idle(AdStandIn.SHOW_TIME);
        MainActivityNew main = follow(splash, MainActivityNew.class);
        print(main);
        // iː is one of the symbol names the grid shows.
        assertTrue(texts(main).contains("iː"));
    }

    @Test
    public void theLauncherOpensTheSplashOfTheSdkThatInitPicked() {
        // Overwriting isGDT between starts checks that the launcher follows the stored pick each
        // time it starts.
        SharedPreferencesHelper.put(app(), "isGDT", true);
        assertEquals(SplashActivity.class.getName(), opened(start(SplashActivityStartUp.class)));
        SharedPreferencesHelper.put(app(), "isGDT", false);
        assertEquals(SplashActivityKS.class.getName(), opened(start(SplashActivityStartUp.class)));
    }
}
