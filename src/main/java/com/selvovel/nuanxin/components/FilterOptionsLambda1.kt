/*
 * Returns true only when the option's icon equals the ic_no_effect mipmap resource id.
 */
package com.selvovel.nuanxin.components

private object FilterOptionsLambda1
    : Function1<BeautyOption, Boolean> {
  override operator fun invoke(it: BeautyOption): Boolean {
    return it.icon == lib.rchz.zego.R.mipmap.ic_no_effect
  }
}
