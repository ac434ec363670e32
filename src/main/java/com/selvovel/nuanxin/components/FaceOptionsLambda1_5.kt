/*
 * Reads the smooth value from the settings, the field FaceOptionsLambda1_6 writes.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceOptionsLambda1_5
    : Function1<ZegoBeautySettings, Int> {
  override operator fun invoke(it: ZegoBeautySettings): Int {
    return it.smooth
  }
}
