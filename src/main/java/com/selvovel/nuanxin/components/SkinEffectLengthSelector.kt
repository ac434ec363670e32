/*
 * Returns the given settings' skinEffectLength unchanged.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

private object SkinEffectLengthSelector : (ZegoBeautySettings) -> Int? {
    override fun invoke(s: ZegoBeautySettings) = s.skinEffectLength
}
