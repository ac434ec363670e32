/*
 * Forwards a click to the optional beauty-settings callback, doing nothing when it is null.
 */
package com.selvovel.nuanxin.components

internal class VideoCallingBeautyClick(private val onModifyBeautySettings: (() -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        onModifyBeautySettings?.invoke()
    }
}
