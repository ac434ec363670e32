/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package com.selvovel.nuanxin.components

private object V3MainTabSocialNoOp : () -> Unit {
    override fun invoke() {}
}
