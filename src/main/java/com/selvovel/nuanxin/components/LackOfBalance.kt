/*
 * Shows a low-balance dialog from a host TransparentActivity. start builds the host intent for
 * this class and launches it, and Build pushes the dialog once onto the LocalDialog provider. The
 * action opens a diamond top-up web page and pops the dialog, while dismissing finishes the host.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

import com.selvovel.nuanxin.web.WebActivity

class LackOfBalance(host: TransparentActivity, arguments: Bundle?) : Behaviour(host, arguments) {

    @Composable
    override fun Build() {
        val context = LocalContext.current
        val provider = LocalDialog.current
        // The constant key runs this effect only when Build first enters composition, so
        // recomposition does not push the dialog again.
        LaunchedEffect(key1 ="") {
            provider.push {
                LackOfBalanceDialog(onAction = {
                    WebActivity.start(
                        context,
                        "https://h5.example/h5/#/pages/diamond/diamond",
                        "充值钻石"
                    )
                    provider.pop(it)
                }, onDismiss = {
                    host.finish()
                })
            }
        }
    }

    companion object{
        fun start(context: Context){
            val intent = TransparentActivity.intent(context, LackOfBalance::class.java)
            // NEW_TASK lets callers pass a non-Activity context, and SINGLE_TOP avoids stacking a
            // second copy when one is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}
