/*
 * Reads the whiten value from the settings, the field FaceOptionsLambda1_4 writes.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

internal object FaceOptionsLambda1_3
    : Function1<ZegoBeautySettings, Int> {
  override operator fun invoke(it: ZegoBeautySettings): Int {
    return it.whiten
  }
}
