/*
 * Base for the app's Robolectric tests. It starts activities fully set up, takes the intent a
 * screen started and starts it as the next screen, flattens a view tree's visible texts for
 * assertions, and clicks by shown text. It also moves the paused main looper's clock so posted ad
 * and query callbacks run. The Bmob query is pointed at a temporary JSON table through the
 * bmob.dir system property.
 */
package com.raldevan.soundmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.Predicate;

import com.renvonix.sdk.SharedPreferencesHelper;
import com.renvonix.sdk.lc.AdConfig;

import standin.AdStandIn;

/** What the app's tests share: starting screens as the app starts them, and reading them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static fields and system properties outlive a test in the same JVM. Each test therefore
     * starts with noAd and video off and with the default Bmob table.
     */
    @After
    public void resetSwitches() {
        AdStandIn.noAd = false;
        AdStandIn.video = false;
        System.clearProperty("bmob.dir");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Stores isAggrer as true, the same write LaunchTest makes before starting
     * SplashActivityStartUp.
     */
    protected static void consent() {
        SharedPreferencesHelper.put(app(), "isAggrer", true);
    }

    /** The Bmob stand-in's AdConfigInfo table from now on: these rows. */
    protected static void remoteRows(String rows) throws IOException {
        // A new folder on each call, so an earlier table never leaks into a later one.
        Path dir = Files.createTempDirectory("bmob");
        // The brackets make rows a JSON array: remoteRows("") gives [], the empty result that
        // getConfig answers with no ad.
        Files.write(dir.resolve("AdConfigInfo.json"), ("[" + rows + "]").getBytes(StandardCharsets.UTF_8));
        System.setProperty("bmob.dir", dir.toString());
    }

    /** AdConfig.getConfig's answer: does the splash show an ad? */
    protected static boolean adConfig() {
        // A one-element array, because the lambda may not assign a local variable.
        Boolean[] answer = new Boolean[1];
        AdConfig.getConfig(app(), isConfig -> answer[0] = isConfig);
        // 100 ms lets the query's done callback run. Ad-free and cached answers have already
        // arrived synchronously inside getConfig.
        idle(100);
        // Fails the test if getConfig never answered.
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    protected static void idle(long millis) {
        // Runs every main-looper task due within millis of the fake clock, including delayed posts
        // such as those timed by AdStandIn.SHOW_TIME.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume and attaches the window, so views report visible and
        // isShown as they would on a device.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // An explicit component, so follow and opened can compare class names.
        return start(type, new Intent(app(), type));
    }

    /** Starts the screen that from opened last, which must be of the given type. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The shadow removes the intent it returns, so each started screen can be followed only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        // Checks the type before starting, so a wrong screen fails here rather than as a cast
        // error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The class name of the screen that from opened last, or null. */
    protected static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // null when nothing was started, which lets callers compare with assertEquals.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The texts that a view shows, visible ones only, joined by " | ". */
    protected static String texts(View view) {
        // Invisible and gone views hide their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Buttons and EditTexts are TextViews too, so their text counts; other views start empty.
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = texts(group.getChildAt(i));
                if (!child.isEmpty()) {
                    // The separator goes only between non-empty parts: a container holding a
                    // TextView 广告 and a Button 关闭 gives 广告 | 关闭.
                    texts.append(texts.length() > 0 ? " | " : "").append(child);
                }
            }
        }
        return texts.toString();
    }

    protected static String texts(Activity activity) {
        // The decor view covers the whole window, title bar included.
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the visible view below root that shows exactly this text. */
    protected static void click(View root, String text) {
        // Depth-first, parent before children, and the first exact match wins; partial texts never
        // match.
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull("nothing shows " + text, view);
        // performClick runs the listener synchronously, before click returns.
        view.performClick();
    }

    /** The first visible view below root that is what's looked for, or null. */
    protected static View find(View view, Predicate<View> lookedFor) {
        // Skips an invisible view with all its descendants, as a user could not tap them.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (lookedFor.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), lookedFor);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View latestDialog() {
        // ShadowDialog keeps the last dialog even after it is dismissed, so callers check
        // isShowing themselves.
        assertNotNull("no dialog", ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
