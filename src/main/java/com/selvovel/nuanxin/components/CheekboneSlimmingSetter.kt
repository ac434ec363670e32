/*
 * Calls copy on the settings with only cheekboneSlimming replaced by the given value.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object CheekboneSlimmingSetter : (ZegoBeautySettings, Int) -> ZegoBeautySettings {
    override fun invoke(s: ZegoBeautySettings, i: Int) = s.copy(cheekboneSlimming = i)
}
