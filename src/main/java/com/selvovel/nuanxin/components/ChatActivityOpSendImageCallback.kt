/*
 * After an image is sent, this only bumps the activity's modification counter, and both arguments
 * are ignored.
 */
package com.selvovel.nuanxin.components

import android.net.Uri

class ChatActivityOpSendImageCallback(private val activity: ChatActivity) : (Boolean, Uri) -> Unit {
    override fun invoke(p1: Boolean, p2: Uri) {
        activity.modifications.intValue++
    }
}
