/*
 * Shows an about screen with the app name, launcher icon and a check-for-updates action. The check
 * runs checkNewVersion through AsyncOperation and, when the returned internal version number is
 * higher than the installed one, stores the result in newVersion. Because newVersion is Compose
 * state, that assignment recomposes PageContent, which then shows NewVersionDialog.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.NewVersion
import com.selvovel.nuanxin.api.checkNewVersion
import com.selvovel.nuanxin.utils.versionCode

class AboutUsActivity : BaseActivity() {
    companion object {
        fun forward(context: Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title = "关于我们")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        AboutUsActivityBody(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F8FA)),
            name = "蜜聊LOVE",
            logo = "android.resource://" + packageName + "/mipmap/miliao_ic_launcher",
            onCheckUpdates = { checkUpdates.call(null) },
        )
        // The dialog is composed only while newVersion is non-null, and setting it back to null
        // removes the dialog.
        if (newVersion.value != null) {
            // With both flags false, neither back press nor a tap outside triggers
            // onDismissRequest.
            val properties = DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
            )
            Dialog(
                onDismissRequest = { newVersion.value = null },
                properties = properties
            ) {
                NewVersionDialog(
                    Modifier
                        .heightIn(min = 327.dp)
                        .aspectRatio(277f / 357),
                    newVersion.value!!,
                )
            }
        }
    }

    private val newVersion = mutableStateOf<NewVersion?>(null)
    private val checkUpdates = AsyncOperation<Void?, NewVersion>(
        this,
        operation = { checkNewVersion() },
        onSuccess = { it, _ ->
            if (it.neibu_banbenhao > versionCode()) {
                newVersion.value = it
            } else {
                Toaster.show("当前已经是最新版本了")
            }
        },
    )
}
