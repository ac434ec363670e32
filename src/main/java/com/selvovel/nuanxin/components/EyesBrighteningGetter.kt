/*
 * Reads the nullable eyesBrightening value from beauty settings, passing null through.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object EyesBrighteningGetter : (ZegoBeautySettings) -> Int? {
    override fun invoke(settings: ZegoBeautySettings) = settings.eyesBrightening
}
