/*
 * Calls copy on the settings with only faceShortening replaced by the given value.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceShorteningSetter : (ZegoBeautySettings, Int) -> ZegoBeautySettings {
    override fun invoke(s: ZegoBeautySettings, i: Int) = s.copy(faceShortening = i)
}
