/*
 * Callback that saves the chosen dynamic as the one being worked on, then opens the comment
 * dialog, both through shared Compose state.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.Dynamic

private class V2MainTabDynamicsOpenComment(
    private val theDynamicWorkingOn: MutableState<Dynamic?>,
    private val commentDialogVisibility: MutableState<Boolean>
) : (Dynamic) -> Unit {
    override fun invoke(dynamic: Dynamic) {
        theDynamicWorkingOn.value = dynamic
        commentDialogVisibility.value = true
    }
}
