/*
 * Reads the nullable faceLifting value from beauty settings, passing null through.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceLiftingGetter : (ZegoBeautySettings) -> Int? {
    override fun invoke(settings: ZegoBeautySettings) = settings.faceLifting
}
