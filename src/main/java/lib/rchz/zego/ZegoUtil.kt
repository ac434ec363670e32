/*
 * Recursively copies app assets onto the file system. Each asset folder becomes a directory and
 * each leaf asset becomes a file, and I/O failures are only logged.
 */
package lib.rchz.zego

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException

object ZegoUtil {
    /**
     * Copies the asset [src] (a file, or a folder with everything under it) to [dest]. An asset that the app does
     * not ship is logged and skipped.
     */
    fun copyFileFromAssets(context: Context, src: String, dest: String) {
        try {
            // A plain file and an asset that does not exist both list no children, so both fall
            // through to the open below; a missing one then fails there and is caught.
            val children = context.assets.list(src) ?: emptyArray()
            if (children.isNotEmpty()) {
                File(dest).mkdirs()
                children.forEach { copyFileFromAssets(context, "$src/$it", dest + File.separator + it) }
                return
            }
            val target = File(dest)
            target.parentFile?.mkdirs()
            context.assets.open(src).use { input -> target.outputStream().use { input.copyTo(it) } }
        } catch (e: IOException) {
            Log.w("ZegoUtil", "copy $src: ${e.message}")
        }
    }
}
