/*
 * A FrameLayout around the placeholder, whose pattern type is fixed at construction from
 * AdStandIn.video; render and preloadVideo post their callbacks to the main thread.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.constants.AdPatternType;

import standin.AdStandIn;

/**
 * Stand-in for the GDT ad SDK's native express ad view (see standin.AdStandIn): the placeholder
 * with a 关闭 control. A video ad caches on preloadVideo and plays for AdStandIn.SHOW_TIME once
 * rendered.
 */
public class NativeExpressADView extends FrameLayout {
    public interface AdData {
        int getAdPatternType();
    }

    private final NativeExpressAD.NativeExpressADListener listener;
    private final int adPatternType = AdStandIn.video ? AdPatternType.NATIVE_VIDEO : AdPatternType.NATIVE_IMAGE;
    private NativeExpressMediaListener mediaListener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(AdStandIn.placeholder(context, () -> listener.onADClicked(this), "关闭", () -> listener.onADClosed(this)));
    }

    public AdData getBoundData() {
        return () -> adPatternType;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void preloadVideo() {
        AdStandIn.later(0, () -> {
            mediaListener.onVideoInit(this);
            mediaListener.onVideoLoading(this);
            mediaListener.onVideoCached(this);
        });
    }

    public void destroy() {
        removeAllViews();
    }

    public void render() {
        AdStandIn.later(0, () -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
            if (mediaListener != null) {
                mediaListener.onVideoReady(this, AdStandIn.SHOW_TIME);
                mediaListener.onVideoStart(this);
                AdStandIn.later(AdStandIn.SHOW_TIME, () -> mediaListener.onVideoComplete(this));
            }
        });
    }
}
