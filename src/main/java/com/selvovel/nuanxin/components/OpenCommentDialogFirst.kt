/*
 * Opens the comment dialog for a dynamic: stores the target first, then shows the dialog, so a
 * visible dialog always has a dynamic set.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.Dynamic

private class OpenCommentDialogFirst(
    private val theDynamicWorkingOn: MutableState<Dynamic?>,
    private val commentDialogVisibility: MutableState<Boolean>
) : (Dynamic) -> Unit {
    override fun invoke(p1: Dynamic) {
        theDynamicWorkingOn.value = p1
        commentDialogVisibility.value = true
    }
}
