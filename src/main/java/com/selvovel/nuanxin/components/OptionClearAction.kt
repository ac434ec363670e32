/*
 * Clears the current selection, then reports a copy of the settings captured at construction with
 * one text field emptied.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import lib.rchz.zego.ZegoBeautySettings

private class OptionClearAction(
    private val currentOption: MutableState<BeautyOption?>,
    private val onSettingsChanged: ((ZegoBeautySettings) -> Unit)?,
    private val settings: ZegoBeautySettings,
) : () -> Unit {
    /**
     * copy takes its arguments by position, so which value is emptied follows the constructor
     * order of ZegoBeautySettings, and reordering its properties changes the result.
     */
    override fun invoke() {
        // The selection is cleared even when no callback is set.
        currentOption.value = null
        // Clears the second text value and keeps everything else.
        onSettingsChanged?.invoke(
            settings.copy(
                settings.component1(), settings.component2(), settings.component3(), settings.component4(),
                settings.component5(), settings.component6(), settings.component7(), settings.component8(),
                settings.component9(), settings.component10(), settings.component11(), settings.component12(),
                settings.component13(), settings.component14(), settings.component15(), settings.component16(),
                settings.component17(), settings.component18(), settings.component19(), settings.component20(),
                settings.component21(), "",
            )
        )
    }
}
