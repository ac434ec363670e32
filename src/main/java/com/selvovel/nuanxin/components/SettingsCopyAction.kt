package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

/**
 * Reset action for the first eight settings values; later values pass through unchanged. Does
 * nothing when no change callback is given.
 */
private class SettingsCopyAction(
    private val onSettingsChanged: ((ZegoBeautySettings) -> Unit)?,
    private val settings: ZegoBeautySettings,
) : () -> Unit {
    override fun invoke() {
        // Resets the first eight values to zero and keeps the rest.
        onSettingsChanged?.invoke(settings.copy(0, 0, 0, 0, 0, 0, 0, 0))
    }
}
