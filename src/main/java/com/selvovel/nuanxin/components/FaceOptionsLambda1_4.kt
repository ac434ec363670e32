/*
 * Returns s.copy with whiten set to the given integer, matching the FaceOptionsLambda1_3 reader.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceOptionsLambda1_4
    : Function2<ZegoBeautySettings, Int, ZegoBeautySettings> {
  override operator fun invoke(s: ZegoBeautySettings, it: Int): ZegoBeautySettings {
    return s.copy(whiten = it)
  }
}
