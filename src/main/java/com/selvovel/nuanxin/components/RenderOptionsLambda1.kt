/*
 * Accepts any BeautyOption by returning true without looking at the option.
 */
package com.selvovel.nuanxin.components

private object RenderOptionsLambda1
    : Function1<BeautyOption, Boolean> {
  override operator fun invoke(it: BeautyOption): Boolean {
    return true
  }
}
