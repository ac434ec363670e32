/*
 * Reads the nullable cheekboneSlimming value from beauty settings, passing null through.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object CheekboneSlimmingGetter : (ZegoBeautySettings) -> Int? {
    override fun invoke(settings: ZegoBeautySettings) = settings.cheekboneSlimming
}
