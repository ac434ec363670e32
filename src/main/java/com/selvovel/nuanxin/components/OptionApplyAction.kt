/*
 * Applies a picked option by sending option.update(settings, 100) to the callback, and has no
 * effect when the callback is null.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

private class OptionApplyAction(
    private val onSettingsChanged: ((ZegoBeautySettings) -> Unit)?,
    private val settings: ZegoBeautySettings,
) : (BeautyOption) -> Unit {
    override fun invoke(it: BeautyOption) {
        onSettingsChanged?.invoke(it.update(settings, 100))
    }
}
