/*
 * Calls copy on the settings with only faceLifting replaced by the given value.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceLiftingSetter : (ZegoBeautySettings, Int) -> ZegoBeautySettings {
    override fun invoke(s: ZegoBeautySettings, i: Int) = s.copy(faceLifting = i)
}
