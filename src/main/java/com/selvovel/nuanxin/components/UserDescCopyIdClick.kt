/*
 * Tap handler that copies the user's numeric id to the clipboard as plain text and shows a toast
 * confirming the copy; the tap offset is ignored.
 */
package com.selvovel.nuanxin.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.api.SocialUser

class UserDescCopyIdClick(
    private val clipboard: ClipboardManager,
    private val model: SocialUser,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        clipboard.setText(AnnotatedString(model.id.toString()))
        Toaster.show("ID已复制")
    }
}
