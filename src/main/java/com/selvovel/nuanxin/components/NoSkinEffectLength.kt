/*
 * Supplies -1 for any settings and ignores their contents, so it never returns null.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

private object NoSkinEffectLength : (ZegoBeautySettings) -> Int? {
    override fun invoke(settings: ZegoBeautySettings) = -1
}
