/*
 * Robolectric tests that check beauty settings reach the video engines. The first stores TRTC
 * settings with memo, reads them back with useMemo, applies them through TRTCDefaultSdk and reads
 * the beauty manager's levels by reflection. The second applies Zego settings before any preview
 * exists, then starts, stops and restarts the preview. It polls with Host.until to check that the
 * settings appear on the effects engine each time one is made.
 */
package com.selvovel.nuanxin.trtc

import android.app.Activity
import android.app.Application
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.components.TRTCBeautySettings
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TXBeautyManager
import lib.rchz.zego.Zego
import lib.rchz.zego.ZegoBeautySettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TRTCBeautyTest {

    /**
     * Reads a private float field by name; getDeclaredField looks only at fields declared on
     * TXBeautyManager itself and throws if the name is absent.
     */
    private fun level(m: TXBeautyManager, name: String) =
        TXBeautyManager::class.java.getDeclaredField(name).apply { isAccessible = true }.getFloat(m)

    @Test
    fun savedTRTCSettingsAreAppliedToTheNextCallAtTheirLevels() {
        val context = RuntimeEnvironment.getApplication()
        context.memo(TRTCBeautySettings::class.java, TRTCBeautySettings(beautyLevel = 7, whitenessLevel = 3, ruddyLevel = 9))
        val trtc = TRTCCloud.sharedInstance(context)
        // The settings come back through useMemo, so the check covers the saved copy; the !! fails
        // the test at once if nothing was stored.
        TRTCDefaultSdk(context).beautifyBySettings(trtc, useMemo(context, TRTCBeautySettings::class.java)!!)
        assertEquals(7f, level(trtc.beautyManager, "beautyLevel"))
        assertEquals(3f, level(trtc.beautyManager, "whitenessLevel"))
        assertEquals(9f, level(trtc.beautyManager, "ruddyLevel"))
    }

    @Test
    fun zegoSettingsGivenBeforeTheFirstPreviewFrameApplyToTheEngineItMakes() {
        val context = RuntimeEnvironment.getApplication()
        val sdk = ZegoSdk(context)
        val trtc = TRTCCloud.sharedInstance(context).apply { processLocalVideoWith(sdk) }
        sdk.beautifyBySettings(trtc, ZegoBeautySettings(whiten = 5))
        val view = TXCloudVideoView(context)
        // Putting the view in a set-up activity attaches it to a window, so it can be laid out and
        // given the size checked below.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view)
        trtc.startLocalPreview(true, view)
        fun effects() = ReflectionHelpers.getField<Zego?>(sdk, "zego")?.let { ReflectionHelpers.getField<Any>(it, "effects") }
        // the engine is made off the main thread, and the settings replayed once it is
        assertTrue(Host.until { effects()?.let { ReflectionHelpers.getField<Map<String, Int>>(it, "params")["whiten"] } == 5 })
        // sized by the preview's frame
        assertEquals(listOf(view.width, view.height), listOf("width", "height").map { ReflectionHelpers.getField<Int>(effects(), it) })
        trtc.stopLocalPreview()
        // the engine goes with the preview's GL context; the next preview makes one again, with the settings
        assertTrue(Host.until { effects() == null })
        trtc.startLocalPreview(true, view)
        assertTrue(Host.until { effects()?.let { ReflectionHelpers.getField<Map<String, Int>>(it, "params")["whiten"] } == 5 })
        // TRTCCloud.sharedInstance is shared across tests, so the preview is stopped before the
        // test ends.
        trtc.stopLocalPreview()
    }
}
