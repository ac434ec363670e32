/*
 * Rejects any BeautyOption by returning false without looking at the option.
 */
package com.selvovel.nuanxin.components

private object RenderOptionsLambda2
    : Function1<BeautyOption, Boolean> {
  override operator fun invoke(it: BeautyOption): Boolean {
    return false
  }
}
