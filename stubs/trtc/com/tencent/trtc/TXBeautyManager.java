// A plain stand-in for TRTC's beauty manager (the real SDK is native-only): the levels are accepted and kept;
// there is no video to apply them to.
package com.tencent.trtc;

import android.graphics.Bitmap;

public class TXBeautyManager {
    float beautyLevel, whitenessLevel, ruddyLevel;
    Bitmap filter;

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public void setWhitenessLevel(float level) {
        whitenessLevel = level;
    }

    public void setRuddyLevel(float level) {
        ruddyLevel = level;
    }

    public void setFilter(Bitmap image) {
        filter = image;
    }
}
