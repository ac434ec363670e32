/*
 * Calls copy on the settings with only bigEye replaced by the given value.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object BigEyeSetter : (ZegoBeautySettings, Int) -> ZegoBeautySettings {
    override fun invoke(s: ZegoBeautySettings, i: Int) = s.copy(bigEye = i)
}
