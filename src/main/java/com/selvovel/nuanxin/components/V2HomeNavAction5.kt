/*
 * Stateless no-argument action for this home nav entry; invoke does nothing.
 */
package com.selvovel.nuanxin.components

data object V2HomeNavAction5 : () -> Unit {
    override fun invoke() {
    }
}
