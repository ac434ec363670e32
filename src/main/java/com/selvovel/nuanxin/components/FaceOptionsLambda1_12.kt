/*
 * Returns s.copy with wrinklesRemoving set to the given integer, matching the
 * FaceOptionsLambda1_11 reader.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceOptionsLambda1_12
    : Function2<ZegoBeautySettings, Int, ZegoBeautySettings> {
  override operator fun invoke(s: ZegoBeautySettings, it: Int): ZegoBeautySettings {
    return s.copy(wrinklesRemoving = it)
  }
}
