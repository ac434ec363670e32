/*
 * Uses TRTC's built-in beauty manager. The GL hooks are empty and frames pass through with the
 * same texture id. Settings are applied as whitening, smoothing and ruddy levels plus a filter
 * bitmap chosen by name.
 */
package com.selvovel.nuanxin.trtc

import android.content.Context
import android.graphics.BitmapFactory

import com.selvovel.nuanxin.components.TRTC_BEAUTY_FILTERS
import com.selvovel.nuanxin.components.TRTCBeautySettings
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

class TRTCDefaultSdk(val context: Context) : BeautySdk<TRTCBeautySettings> {
    override fun onGLContextCreated() {
    }

    override fun onGlContextDestroy() {
    }

    override fun onProcessVideoFrame(srcFrame: TRTCCloudDef.TRTCVideoFrame): Int {
        return srcFrame.texture.textureId
    }

    override fun beautifyBySettings(trtc: TRTCCloud?, settings: TRTCBeautySettings) {
        // Returns silently when there is no TRTCCloud or it has no beauty manager.
        val m = (trtc ?: return).beautyManager ?: return
        // The settings already hold levels 0..10.
        m.setWhitenessLevel(settings.whitenessLevel.toFloat())
        m.setBeautyLevel(settings.beautyLevel.toFloat())
        m.setRuddyLevel(settings.ruddyLevel.toFloat())
        // Each filter entry is matched on its third element against filterName, and its second
        // element is the drawable resource id; an unknown name gives 0.
        val bmp = TRTC_BEAUTY_FILTERS.find { it.third == settings.filterName }?.second ?: 0
        m.setFilter(BitmapFactory.decodeResource(context.resources, bmp))
    }
}
