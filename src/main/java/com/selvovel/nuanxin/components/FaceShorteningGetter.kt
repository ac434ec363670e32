/*
 * Reads the nullable faceShortening value from beauty settings, passing null through.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceShorteningGetter : (ZegoBeautySettings) -> Int? {
    override fun invoke(settings: ZegoBeautySettings) = settings.faceShortening
}
