/*
 * Singleton no-argument callback whose invoke body is empty, so nothing happens.
 */
package com.selvovel.nuanxin.components

object MainTabSocial0102Callback3 : () -> Unit {
    override fun invoke() {
    }
}
