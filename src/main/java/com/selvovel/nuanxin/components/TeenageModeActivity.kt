/*
 * Shows a web page that sets a stored teenage-mode flag, and blocks back navigation while the flag
 * is on. The page calls the "toggleTeenageMode" bridge handler. That handler updates the Compose
 * state, saves it with memo under the key useMemo reads, and restarts LauncherActivity when the
 * mode is switched off.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.web.WebActivity

class TeenageModeActivity : WebActivity() {

    internal val teenageModeToggle: MutableState<Boolean> by lazy {
        // Only the string "true", in any case, reads as on; any other stored value means off.
        mutableStateOf(useMemo(this, "kTeenageMode").toBoolean())
    }


    companion object {

        fun start(context: Context) {
            val intent = Intent(context, TeenageModeActivity::class.java)
                .putExtra("url", "https://app.example/h5/#/pages/teenage/teenage")
                .putExtra("title", "青少年模式")
            context.startActivity(intent)
        }

    }

    override fun initHandlers(webView: BridgeWebView) {
        super.initHandlers(webView)

        webView.registerHandler("toggleTeenageMode") { data, _ ->
            teenageModeToggle.value = data.toBoolean()
            // Stores the new value so later reads of kTeenageMode start from it.
            memo("kTeenageMode") { teenageModeToggle.value.toString() }
            // Switching off sends the user back through the launcher, while switching on keeps
            // them here with no way back.
            if (teenageModeToggle.value.not()) {
                LauncherActivity.restart(this)
            }
        }
    }

    @Composable
    override fun BackButton() {
        if (!teenageModeToggle.value) {
            super.BackButton()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!teenageModeToggle.value) {
            super.onBackPressed()
        }
    }
}
