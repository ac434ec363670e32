/*
 * Shows a settings screen and binds a WeChat account from it. The body passes a code string back,
 * and the activity sends it to bindWechat through a lazily built AsyncOperation that shows a fixed
 * toast from its result callback. The companion's forward starts this screen from any Context.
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
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.bindWechat

class SettingsActivity : BaseActivity() {

    companion object {
        fun forward(context: Context) {
            val i = Intent(context, SettingsActivity::class.java)
            context.startActivity(i)
        }
    }

    /**
     * Built on first use from PageContent, so recompositions reuse one instance; both
     * result-callback arguments are ignored.
     */
    private val opBindWeChat by lazy {
        AsyncOperation(
            this, operation = { code: String -> bindWechat(code) }) { _, _ ->
                Toaster.show("绑定成功")
            }
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("设置")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        SettingsActivityBody(Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F8FA))) {
            opBindWeChat.call(it)
        }
    }
}
