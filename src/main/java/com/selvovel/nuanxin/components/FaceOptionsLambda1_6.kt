/*
 * Returns s.copy with smooth set to the given integer, matching the FaceOptionsLambda1_5 reader.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceOptionsLambda1_6
    : Function2<ZegoBeautySettings, Int, ZegoBeautySettings> {
  override operator fun invoke(s: ZegoBeautySettings, it: Int): ZegoBeautySettings {
    return s.copy(smooth = it)
  }
}
