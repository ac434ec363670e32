/*
 * Reads the rosy value from the settings, the field FaceOptionsLambda1_8 writes.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceOptionsLambda1_7
    : Function1<ZegoBeautySettings, Int> {
  override operator fun invoke(it: ZegoBeautySettings): Int {
    return it.rosy
  }
}
