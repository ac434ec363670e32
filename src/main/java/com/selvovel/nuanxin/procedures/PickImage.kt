/*
 * Wraps PickImages so its callback receives only the first picked Uri.
 */
package com.selvovel.nuanxin.procedures

import android.net.Uri
import com.selvovel.nuanxin.components.BaseActivity

class PickImage(host: BaseActivity, private val onSuccess1: (Uri) -> Unit = {}): PickImages(host, {
    onSuccess1(it.first())
})
