/*
 * Sends a comment's text to onCreateComment together with the current reply target, then hides the
 * comment dialog and clears that target.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.DynamicComment

class DynamicDetailCommentSubmit (
    private val onCreateComment: (String, DynamicComment?)->Unit,
    private val commentParent: MutableState<DynamicComment?>,
    private val commentDialogVisibility: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(it: String) {
        onCreateComment(it, commentParent.value)
        commentDialogVisibility.value = false
        // Cleared only after the callback has read it, so the next comment starts with no parent.
        commentParent.value = null
    }
}
