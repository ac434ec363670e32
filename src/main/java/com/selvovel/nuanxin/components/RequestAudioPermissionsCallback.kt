/*
 * Callback taking a permission-grant flag and optional bundle; its body does nothing.
 */
package com.selvovel.nuanxin.components

import android.os.Bundle

object RequestAudioPermissionsCallback : (Boolean, Bundle?) -> Unit {
    override fun invoke(isGranted: Boolean, rational: Bundle?) {
    }
}
