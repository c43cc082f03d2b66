package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in shared by the GDT (com.qq.e) and KS (com.kwad.sdk.api) ad SDK stand-ins. No ad service
 * can be reached here, so every ad is a placeholder, a solid shape with the word 广告, whose
 * callbacks run later on the main thread in the order of a real ad's life.
 */
public final class AdStandIn {
    /** Set by tests only: every load answers that there is no ad. */
    public static boolean noAd;
    /** Set by tests only: native and interstitial ads are videos. */
    public static boolean video;
    /** How long an ad shows before it ends by itself, in milliseconds. */
    public static final int SHOW_TIME = 3000;
    /** The error code of a load that finds no ad. */
    public static final int NO_AD = 5004;

    private AdStandIn() {
    }

    public static void later(long delayMillis, Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** The placeholder ad: a tap on it runs onClick, a tap on its control (closeWord) onClose. */
    public static View placeholder(Context context, Runnable onClick, String closeWord, Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setTextSize(32);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF00897B);
        ad.setGravity(Gravity.CENTER);
        ad.setMinHeight(300);
        ad.setOnClickListener(v -> onClick.run());
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(closeWord);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF424242);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> onClose.run());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }

    /** Shows the placeholder in a dialog over the activity; its 关闭 control dismisses it. */
    public static Dialog show(Activity activity, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder(activity, onClick, "关闭", () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
        return dialog;
    }
}
