/*
 * Robolectric tests, run on a plain Application, for two kinds of saved beauty settings. The first
 * checks that a new PersistableFaceUnityDataFactory sees another instance's values only after that
 * instance calls persist(), and that a stored value can come back changed to fit its item. The
 * second checks that ZegoBeautySettings copies keep each field by its constructor position, and
 * that the settings survive a round trip through memo and useMemo.
 */
package lib.rchz

import android.app.Application
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import lib.rchz.fu.PersistableFaceUnityDataFactory
import lib.rchz.zego.ZegoBeautySettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeautySettingsTest {

    @Test
    fun faceUnityValuesAreKeptOnlyOncePersisted() {
        val context = RuntimeEnvironment.getApplication()
        // The second factory can read what this one persisted only because both are built from the
        // same application and the same index 0.
        val chosen = PersistableFaceUnityDataFactory(context, 0)
        chosen["color"] = 0.7f
        chosen["blur"] = 9f
        chosen.persist()

        val next = PersistableFaceUnityDataFactory(context, 0)
        assertEquals(0.7f, next["color"])
        // Kept within the item's range.
        assertEquals(6f, next["blur"])

        // This value is set without persist(), so a fresh factory for index 0 still reads the
        // persisted 0.7.
        next["color"] = 0.2f
        assertEquals(0.7f, PersistableFaceUnityDataFactory(context, 0)["color"])
    }

    @Test
    fun zegoSettingsCopyByPositionAndComeBackFromMemo() {
        val context = RuntimeEnvironment.getApplication()
        val settings = ZegoBeautySettings(
            whiten = 1, smooth = 2, rosy = 3, sharpen = 4, wrinklesRemoving = 5, darkCirclesRemoving = 6,
            clarity = 7, acneRemoving = 8, faceLifting = 9, teethWhitening = 20,
            filter = "Filters/a.bundle", skin = "Skin/b", skinEffectLength = 3,
        )
        // The basic-beauty reset: the first eight values go, the face shape and resources stay.
        val reset = settings.copy(0, 0, 0, 0, 0, 0, 0, 0)
        // The expected value names only the kept fields. So the test also needs the first eight
        // constructor defaults to be 0, and the unnamed fields to hold their defaults on both
        // sides.
        assertEquals(ZegoBeautySettings(faceLifting = 9, teethWhitening = 20, filter = "Filters/a.bundle", skin = "Skin/b", skinEffectLength = 3), reset)
        // Position 21 is the filter, 22 the skin.
        with(settings) {
            // Each component goes back into its own position and only the last is replaced. The
            // result can equal a named copy of skin only while skin is the twenty-second
            // constructor parameter, because componentN and copy both follow constructor order.
            val noSkin = copy(
                component1(), component2(), component3(), component4(), component5(), component6(), component7(),
                component8(), component9(), component10(), component11(), component12(), component13(),
                component14(), component15(), component16(), component17(), component18(), component19(),
                component20(), component21(), "",
            )
            assertEquals(settings.copy(skin = ""), noSkin)
        }

        // The settings are stored under their class and read back with the same class key, and the
        // assertion compares the read value with the original field by field.
        context.memo(ZegoBeautySettings::class.java, settings)
        assertEquals(settings, useMemo(context, ZegoBeautySettings::class.java))
    }
}
