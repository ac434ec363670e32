/*
 * Shows the gift cabinet screen, which reuses the gift wall body for the signed-in user's id.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.useMemo

class V3GiftShelfActivity : BaseActivity() {
    companion object {
        /**
         * Opens the cabinet with no extras, because the user comes from the login state and not
         * from the intent.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, V3GiftShelfActivity::class.java))
        }
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title = "礼物柜")
    }

    /**
     * The id is read from the LoginInfo that useMemo returns. When useMemo returns no LoginInfo,
     * the body gets user id 0.
     */
    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // The scaffold padding is not passed to the body. The shelf is the signed-in user's own gift wall.
        V3GiftWallActivityBody(Modifier.fillMaxSize(), useMemo(this, LoginInfo::class.java)?.id ?: 0)
    }
}
