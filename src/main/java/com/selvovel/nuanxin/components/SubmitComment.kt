/*
 * Handles a comment dialog submit: the entered text and the target dynamic go to the create
 * callback, then the dialog closes and the target is cleared.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.CreateCommentForm
import com.selvovel.nuanxin.api.Dynamic

private class SubmitComment(
    private val createComment: (CreateCommentForm) -> Unit,
    private val theDynamicWorkingOn: MutableState<Dynamic?>,
    private val commentDialogVisibility: MutableState<Boolean>
) :
    (String) -> Unit {
    override fun invoke(p1: String) {
        // The non-null assertion throws if no dynamic is set, so this may run only while the
        // dialog is open.
        createComment(CreateCommentForm(theDynamicWorkingOn.value!!.id, p1))
        commentDialogVisibility.value = false
        theDynamicWorkingOn.value = null
    }
}
