/*
 * Shows an intimacy ranking screen. The activity reads a user id from the intent that launched it
 * and loads that user's rank list asynchronously through userIntimacyRank. It passes the result to
 * IntimacyRankActivityBody, drawn on a light grey full-screen background. Callers start the screen
 * through forward, which writes the id under the same extra key that the activity reads.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.userIntimacyRank
import com.selvovel.nuanxin.composables.useAsyncListLoader

class IntimacyRankActivity : BaseActivity() {

    /**
     * Falls back to 0 when the intent carries no "extra_user_id" extra.
     */
    // Named apart from the framework's hidden Context.getUserId().
    @get:JvmName("userIdExtra")
    private val userId by lazy { intent.getIntExtra("extra_user_id", 0) }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title = "亲密榜")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        val itemsState = useAsyncListLoader {
            userIntimacyRank(
                userId,
            )
        }
        IntimacyRankActivityBody(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color(0xFFF7F8FA)),
            model = itemsState.data.value.result ?: listOf()
        ) { _, _ ->

        }
    }

    companion object {

        /**
         * The extra key here must match the one userId reads; otherwise the screen loads with id
         * 0.
         */
        fun forward(context: Context, userId: Int) {
            context.startActivity(Intent(context, IntimacyRankActivity::class.java).apply {
                putExtra("extra_user_id", userId)
            })
        }
    }

}
