/*
 * Returns the settings it was given as they are and ignores the integer passed with them.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

private object FaceOptionsLambda1_2
    : Function2<ZegoBeautySettings, Int, ZegoBeautySettings> {
  override operator fun invoke(s: ZegoBeautySettings, it: Int): ZegoBeautySettings {
    return s
  }
}
