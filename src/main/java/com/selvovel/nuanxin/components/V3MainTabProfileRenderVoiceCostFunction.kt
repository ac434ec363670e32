/*
 * A file-private callback that takes a Boolean and ignores it.
 */
package com.selvovel.nuanxin.components

private object V3MainTabProfileRenderVoiceCostFunction : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // 默认空实现
    }
}
