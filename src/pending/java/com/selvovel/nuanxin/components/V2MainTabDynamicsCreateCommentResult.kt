/*
 * Comment-creation result callback that ignores both the success flag and the form.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CreateCommentForm

private object V2MainTabDynamicsCreateCommentResult :
    (
        success: Boolean,
        form: CreateCommentForm
    ) -> Unit {
    override fun invoke(success: Boolean, form: CreateCommentForm) {
        // no-op
    }
}
