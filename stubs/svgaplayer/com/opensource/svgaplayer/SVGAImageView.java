// A plain stand-in for SVGAPlayer's SVGAImageView (an animation renderer not served by Maven Central): it draws
// nothing; starting an animation ends it at once and calls onFinished, so whoever queues animations moves on.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private boolean clearsAfterStop;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;

    public SVGAImageView(Context context) {
        super(context);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        // SVGAPlayer clears the frame once playback stops; playback stops at once here, so the
        // item is dropped before the callback.
        if (clearsAfterStop) {
            videoItem = null;
        }
        SVGACallback c = callback;
        if (c != null) {
            new Handler(Looper.getMainLooper()).post(c::onFinished);
        }
    }
}
