/*
 * A screen built on BaseActivity that shows a fixed top bar title and Body as its page content.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TheTopBarTitle

class FuckOffActivity: BaseActivity() {

    companion object {
        /**
         * Starts this screen from the given Context with an explicit intent and no extras.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, FuckOffActivity::class.java))
        }
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("注销账号")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // paddingValues is not used here; Body receives only a fill-max-size modifier.
        Body(Modifier.fillMaxSize())
    }
}
