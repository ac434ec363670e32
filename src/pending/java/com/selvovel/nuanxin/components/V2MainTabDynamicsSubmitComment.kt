/*
 * Submits typed comment text for the dynamic currently being worked on, then closes the dialog and
 * clears that selection.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.api.CreateCommentForm
import com.selvovel.nuanxin.api.Dynamic

private class V2MainTabDynamicsSubmitComment(
    private val createComment: AsyncOperation<CreateCommentForm, Boolean>,
    private val theDynamicWorkingOn: MutableState<Dynamic?>,
    private val commentDialogVisibility: MutableState<Boolean>
) : (content: String) -> Unit {
    override fun invoke(content: String) {
        // The dynamic is read here, before it is cleared below, so a dynamic must already be
        // selected when this runs.
        this.createComment.call(
            CreateCommentForm(
                dynamicId = theDynamicWorkingOn.value!!.id,
                content = content
            )
        )
        commentDialogVisibility.value = false
        theDynamicWorkingOn.value = null
    }
}
