/*
 * Shows the evaluations of one user under the fixed title "用户评价". forward stores the id as the
 * "user_id" extra, the lazy userId reads it back on first use, and PageContent passes it to
 * V3UserEvaluationActivityBody.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TheTopBarTitle

class V3UserEvaluationActivity : BaseActivity() {
    /**
     * A missing "user_id" extra yields 0.
     */
    // Named apart from the framework's hidden Context.getUserId().
    @get:JvmName("userIdExtra")
    private val userId: Int by lazy {
        intent.getIntExtra("user_id", 0)
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title = "用户评价")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        V3UserEvaluationActivityBody(Modifier.fillMaxSize(), userId)
    }

    companion object {
        /**
         * The extra key must stay "user_id", because that is the key the lazy userId reads.
         */
        fun forward(context: Context, userId: Int) {
            context.startActivity(
                Intent(context, V3UserEvaluationActivity::class.java).apply {
                    putExtra("user_id", userId)
                }
            )
        }
    }
}
