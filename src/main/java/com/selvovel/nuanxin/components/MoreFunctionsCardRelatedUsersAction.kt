/*
 * Singleton card action that opens RelatedUsersActivity, passing the fixed string saw_me.
 */
package com.selvovel.nuanxin.components

import android.content.Context

internal object MoreFunctionsCardRelatedUsersAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        RelatedUsersActivity.forward(context,"saw_me")
    }
}
