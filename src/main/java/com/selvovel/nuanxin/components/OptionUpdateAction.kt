/*
 * Selects an option and, if a callback exists, reports its update of the captured settings.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import lib.rchz.zego.ZegoBeautySettings

private class OptionUpdateAction(
    private val currentOption: MutableState<BeautyOption?>,
    private val onSettingsChanged: ((ZegoBeautySettings) -> Unit)?,
    private val settings: ZegoBeautySettings,
) : (BeautyOption) -> Unit {
    override fun invoke(it: BeautyOption) {
        currentOption.value = it
        // Unlike OptionApplyAction's fixed 100, the second argument is the settings' own
        // skinEffectLength, and the selection changes even without a callback.
        onSettingsChanged?.let { callback ->
            callback(it.update(settings, settings.skinEffectLength))
        }
    }
}
