/*
 * Shows a login-expired dialog in a TransparentActivity host. start opens the host in a fresh
 * task, init consumes back presses, and Build centres the dialog, which logs out through
 * LauncherActivity when dismissed.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

class LoginExpired(host: TransparentActivity, arguments: Bundle?) : Behaviour(host, arguments) {
    companion object {
        fun start(context: Context) {
            val intent = TransparentActivity.intent(context, LoginExpired::class.java)
            // SINGLE_TOP reuses the host if it is already on top instead of stacking a second
            // copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // CLEAR_TASK with NEW_TASK drops the existing task's activities, so the user cannot
            // return to screens from the expired session.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    init {
        // Swallow back presses so the dialog cannot be dismissed
        host.onBackPressedDispatcher.addCallback { }
    }

    @Composable
    override fun Build() {
        // The context is captured here so the dismiss lambda can pass it to logout.
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 0.dp)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Back presses are consumed, so dismissing is the way out of this screen.
            LoginExpiredDialog(onDismiss = {
                LauncherActivity.logout(context)
            })
        }
    }
}
