/*
 * Returns s.copy with sharpen set to the given integer; FaceOptionsLambda1_9 reads that field
 * back.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceOptionsLambda1_10
    : Function2<ZegoBeautySettings, Int, ZegoBeautySettings> {
  override operator fun invoke(s: ZegoBeautySettings, it: Int): ZegoBeautySettings {
    return s.copy(sharpen = it)
  }
}
