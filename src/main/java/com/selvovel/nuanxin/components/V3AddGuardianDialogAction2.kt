/*
 * A callback that takes a price and a num; invoking it has no effect.
 */
package com.selvovel.nuanxin.components

private object V3AddGuardianDialogAction2 :
    Function2<Int, Int, Unit> {
    override fun invoke(
        price: Int,
        num: Int,
    ) {
    }
}
