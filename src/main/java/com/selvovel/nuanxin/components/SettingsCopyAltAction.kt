/*
 * Zeroes a block of numeric settings while passing the first eight through, and reports the result
 * to the optional callback.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

private class SettingsCopyAltAction(
    private val onSettingsChanged: ((ZegoBeautySettings) -> Unit)?,
    private val settings: ZegoBeautySettings,
) : () -> Unit {
    /**
     * Parameters after the twentieth are omitted, so copy keeps their current values, and the
     * mapping depends on constructor parameter order.
     */
    override fun invoke() {
        // Keeps the first eight values and resets the next twelve to zero.
        onSettingsChanged?.invoke(
            settings.copy(
                settings.component1(), settings.component2(), settings.component3(), settings.component4(),
                settings.component5(), settings.component6(), settings.component7(), settings.component8(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            )
        )
    }
}
