/*
 * Calls copy on the settings with only eyesBrightening replaced by the given value.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object EyesBrighteningSetter : (ZegoBeautySettings, Int) -> ZegoBeautySettings {
    override fun invoke(s: ZegoBeautySettings, i: Int) = s.copy(eyesBrightening = i)
}
