// A plain stand-in for TRTC's TXCloudVideoView: the real TRTC SDK is native-only (Android .so files) and cannot run
// here. It is an empty view that shows no video.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }
}
