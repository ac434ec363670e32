/*
 * Shows the message of a failed Result as a toast; the Result must hold an exception.
 */
package com.selvovel.nuanxin.components

import com.hjq.toast.Toaster

internal fun V3MainTabSocialToggleFocusError(r: Result<Any?>) {
    val e = r.exceptionOrNull()!!
    Toaster.show(e.message)
}
