/*
 * Ignores the settings passed in and returns 0, whatever their fields hold.
 */
package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

private object FaceOptionsLambda1_1
    : Function1<ZegoBeautySettings, Int> {
  override operator fun invoke(it: ZegoBeautySettings): Int = 0
}
