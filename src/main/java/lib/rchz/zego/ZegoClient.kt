/*
 * A single interface the app implements: three read-only values plus one call that returns a
 * mutable list of paths.
 */
package lib.rchz.zego

import android.util.Size

/**
 * What the app hands to [Zego]: its credentials, the preview size, and the model and resource paths the effects
 * need (copied out of assets by [getResource]).
 */
interface ZegoClient {
    val appId: Long
    val appSign: String
    val previewSize: Size
    fun getResource(): ArrayList<String>
}
