/*
 * Supplies one shared Uri callback that ignores its argument and does nothing.
 */
package com.selvovel.nuanxin.components

import android.net.Uri

internal object CardUserVoiceUriNoOp : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
    }
}
