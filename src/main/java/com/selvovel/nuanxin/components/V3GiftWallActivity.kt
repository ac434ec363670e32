/*
 * Shows a gift wall page for one user. forward() puts the user id into the launching intent. The
 * activity reads the id back lazily and hands it to the composable body, which fills the whole
 * page.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TheTopBarTitle

class V3GiftWallActivity : BaseActivity() {

    /**
     * Read once, on first access. It falls back to 0 when the intent has no "user_id" extra.
     */
    @get:JvmName("giftWallUserId")
    private val userId by lazy { intent.getIntExtra("user_id", 0) }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("礼物墙")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        V3GiftWallActivityBody(
            modifier = Modifier.fillMaxSize(),
            userId = userId,
        )
    }

    companion object {
        fun forward(context: Context, userId: Int) {
            val intent = Intent(context, V3GiftWallActivity::class.java)
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        }
    }
}
