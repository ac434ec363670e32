/*
 * Shows an account-deletion web page whose bottom bar lets the user send the deletion request only
 * after ticking an acknowledgment checkbox and confirming in a dialog. The checkbox state enables
 * the button. The button opens the confirmation dialog, and confirming runs submit. submit calls
 * fuckOff on an IO coroutine, then logs out on success or shows a toast with the error on the UI
 * thread.
 */
package com.selvovel.nuanxin.web

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.ThePrimaryTextButton
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MyCheckBox
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.fuckOff
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.components.ConfirmFuckOffDialog
import com.selvovel.nuanxin.components.LauncherActivity
import com.selvovel.nuanxin.components.V2Dialog
import com.selvovel.nuanxin.utils.hideDialog
import com.selvovel.nuanxin.utils.showV2Dialog

class V3FuckOffActivity: WebActivity() {
    companion object {
        /**
         * Passes the page URL and the title to the activity as "url" and "title" intent extras.
         */
        fun forward(context: Context) {
            val intent = Intent(context, V3FuckOffActivity::class.java)
            intent.putExtra(
                "url",
                "https://app.example/h5/#/pages/privacyPolicy/logout",
            )
            intent.putExtra(
                "title",
                "注销账号",
            )
            context.startActivity(intent)
        }
    }

    @Composable
    override fun PageBottom() {
        val context = LocalContext.current
        // Starts false, so the button stays disabled until the user ticks the acknowledgment.
        val checked = remember { mutableStateOf(false) }
        val loading = remember { mutableStateOf(false) }
        // Remembered so the same lambda, holding context and loading, is reused across
        // recompositions.
        val submit = remember {
            {
                Coroutines.io {
                    // Set inside the IO block, so the button shows its loading state only while
                    // the request is running.
                    loading.value = true
                    val ret = fuckOff()

                    // The success path calls LauncherActivity.logout directly from the IO
                    // coroutine. Only the failure path switches to the UI thread to show the
                    // toast.
                    if  (ret.isSuccess) {
                        LauncherActivity.logout(context)
                    } else {
                        Coroutines.ui {
                            // Assumes a failed result always carries an exception to take the
                            // message from.
                            val err = ret.exceptionOrNull()!!
                            Toaster.show(err.message)
                        }
                    }

                    // Runs after both branches, so loading also resets after logout has been
                    // called.
                    loading.value = false
                }
            }
        }

        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                MyCheckBox(checked = checked.value, onCheckedChange = {
                    checked.value = it
                })
                HSpacer()
                Text(
                    text = "我已知晓注销行为不可修复，且自愿放弃所有虚拟资产",
                    color = Color(0x66000000),
                )
            }
            VSpacer()
            // Both dialog buttons close the dialog through its handle i. Confirm calls submit
            // before closing, so the request starts even though the dialog goes away.
            ThePrimaryTextButton(
                enabled = checked.value,
                loading = loading.value,
                text = "下一步",
                onClick = {
                    context.showV2Dialog(V2Dialog(false) { i ->
                        ConfirmFuckOffDialog(
                            onConfirm = {
                                submit()
                                context.hideDialog(i)
                            },
                            onCancel = {
                                context.hideDialog(i)
                            },
                        )
                    })
                }
            )
        }
    }
}
