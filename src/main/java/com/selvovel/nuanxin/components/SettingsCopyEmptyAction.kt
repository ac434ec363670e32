/*
 * Reports a copy of the settings given at construction with one text field set to an empty string.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

/**
 * The settings are captured once, so each new starting settings value needs a new instance.
 */
private class SettingsCopyEmptyAction(
    private val onSettingsChanged: ((ZegoBeautySettings) -> Unit)?,
    private val settings: ZegoBeautySettings,
) : () -> Unit {
    /**
     * The empty string is the 21st positional argument, parameters after it keep their values, and
     * without a callback nothing happens.
     */
    override fun invoke() {
        // Clears the first text value and keeps everything else.
        onSettingsChanged?.invoke(
            settings.copy(
                settings.component1(), settings.component2(), settings.component3(), settings.component4(),
                settings.component5(), settings.component6(), settings.component7(), settings.component8(),
                settings.component9(), settings.component10(), settings.component11(), settings.component12(),
                settings.component13(), settings.component14(), settings.component15(), settings.component16(),
                settings.component17(), settings.component18(), settings.component19(), settings.component20(),
                "",
            )
        )
    }
}
