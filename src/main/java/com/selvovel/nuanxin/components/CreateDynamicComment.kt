/*
 * Sends a comment built from the form's dynamic id, content and parent comment id, then hides the
 * HUD on the UI context, only after that call returns.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.CreateCommentForm
import com.selvovel.nuanxin.api.createDynamicComment
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.utils.hideHud

internal suspend fun createDynamicCommentAndHide(form: CreateCommentForm, context: Context) {
    createDynamicComment(
        form.dynamicId, form.content, form.parentCommentId
    )
    Coroutines.ui {
        context.hideHud()
    }

}
