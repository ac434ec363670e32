/*
 * A zero-argument callback that does nothing, for unneeded flirt clicks.
 */
package com.selvovel.nuanxin.components

/**
 * 搭讪点击空实现。
 */
private object NoopFlirt : () -> Unit {
    override fun invoke() = Unit
}
