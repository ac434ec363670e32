/*
 * Reads the nullable bigEye value from beauty settings, passing null through.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object BigEyeGetter : (ZegoBeautySettings) -> Int? {
    override fun invoke(settings: ZegoBeautySettings) = settings.bigEye
}
