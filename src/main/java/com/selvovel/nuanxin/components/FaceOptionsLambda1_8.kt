/*
 * Returns s.copy with rosy set to the given integer, matching the FaceOptionsLambda1_7 reader.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceOptionsLambda1_8
    : Function2<ZegoBeautySettings, Int, ZegoBeautySettings> {
  override operator fun invoke(s: ZegoBeautySettings, it: Int): ZegoBeautySettings {
    return s.copy(rosy = it)
  }
}
