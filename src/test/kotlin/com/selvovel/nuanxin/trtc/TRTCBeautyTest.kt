package com.selvovel.nuanxin.trtc

import android.app.Application
import com.selvovel.nuanxin.components.TRTCBeautySettings
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TXBeautyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TRTCBeautyTest {

    private fun level(m: TXBeautyManager, name: String) =
        TXBeautyManager::class.java.getDeclaredField(name).apply { isAccessible = true }.getFloat(m)

    @Test
    fun savedTRTCSettingsAreAppliedToTheNextCallAtTheirLevels() {
        val context = RuntimeEnvironment.getApplication()
        context.memo(TRTCBeautySettings::class.java, TRTCBeautySettings(beautyLevel = 7, whitenessLevel = 3, ruddyLevel = 9))
        val trtc = TRTCCloud.sharedInstance(context)
        TRTCDefaultSdk(context).beautifyBySettings(trtc, useMemo(context, TRTCBeautySettings::class.java)!!)
        assertEquals(7f, level(trtc.beautyManager, "beautyLevel"))
        assertEquals(3f, level(trtc.beautyManager, "whitenessLevel"))
        assertEquals(9f, level(trtc.beautyManager, "ruddyLevel"))
    }
}
