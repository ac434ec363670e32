// A plain stand-in for SVGAPlayer's SVGAParser (an animation renderer not served by Maven Central): it downloads
// and parses nothing and completes, on the main thread, with an animation that has no frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        // The URL is ignored and onError never fires, unlike SVGAPlayer.
        main.post(() -> callback.onComplete(new SVGAVideoEntity()));
    }
}
