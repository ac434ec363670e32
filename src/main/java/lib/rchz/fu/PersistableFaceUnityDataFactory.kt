/*
 * Keeps one float per ITEMS key in memory, loaded at construction from the lib.rchz.fu.beauty
 * preferences with a default of 0. get and set work only on that map; nothing reaches the
 * preferences until persist is called.
 */
package lib.rchz.fu

import android.content.Context
import com.faceunity.nama.data.FaceUnityDataFactory

/**
 * FaceUnity's data factory with the beauty values the user chose, read back from the preferences at creation;
 * [persist] keeps the current values for the next start.
 */
class PersistableFaceUnityDataFactory(context: Context, index: Int) : FaceUnityDataFactory(index) {

    /** A beauty item: its key, the label shown and its range. */
    class Item(val key: String, val label: String, val max: Float = 1f)

    companion object {
        const val PREFS = "lib.rchz.fu.beauty"

        /**
         * Every range starts at 0; blur goes up to 6, and the others use the default maximum of 1.
         */
        val ITEMS = listOf(
            Item("color", "美白"),
            Item("blur", "磨皮", 6f),
            Item("red", "红润"),
            Item("sharpen", "锐化"),
            Item("eye_bright", "亮眼"),
            Item("tooth_whiten", "美牙"),
            Item("eye_enlarging", "大眼"),
            Item("cheek_thinning", "瘦脸"),
        )
    }

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val values = HashMap<String, Float>().apply {
        ITEMS.forEach { put(it.key, prefs.getFloat(it.key, 0f)) }
    }

    operator fun get(key: String): Float = values[key] ?: 0f

    /** Sets a value, kept within its item's range. */
    operator fun set(key: String, value: Float) {
        // Keys missing from ITEMS are ignored, so the map holds only the listed items: set("blur",
        // 9f) stores 6f, while set("x", 1f) stores nothing.
        val item = ITEMS.firstOrNull { it.key == key } ?: return
        values[key] = value.coerceIn(0f, item.max)
    }

    fun persist() {
        // Every value is written in one edit, changed or not. apply() saves in the background
        // without blocking the caller.
        prefs.edit().apply { values.forEach { (k, v) -> putFloat(k, v) } }.apply()
    }
}
