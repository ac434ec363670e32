/*
 * A file-private callback with no arguments; invoking it has no effect.
 */
package com.selvovel.nuanxin.components

private object V3MainTabProfileRenderMoreFunction : () -> Unit {
    override fun invoke() {
        // 默认空实现
    }
}
