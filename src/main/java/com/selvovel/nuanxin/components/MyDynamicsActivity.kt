/*
 * Shows the user's own dynamics in a list with delete buttons and asks for confirmation before
 * deleting one. A delete tap stores that dynamic in pending state, and the non-null value makes
 * PageContent show the dialog. Confirming starts the async delete. On success the modifications
 * counter goes up, and because it is passed as version to the body, the list reloads. Confirm,
 * cancel and outside dismissal all clear the pending state, which hides the dialog.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.deleteDynamic
import com.selvovel.nuanxin.composables.useDynamics

class MyDynamicsActivity : BaseActivity() {

    companion object {

        fun forward(context: Context) {
            context.startActivity(Intent(context, MyDynamicsActivity::class.java))
        }
    }

    /**
     * Holds the dynamic awaiting confirmation; the dialog is shown only while this is non-null.
     */
    private val theDynamicPendingDelete = mutableStateOf<Dynamic?>(null)

    /**
     * Counts successful deletions; each increment gives the body a new version key and so one
     * reload, while the initial 0 triggers none.
     */
    val modifications = mutableIntStateOf(0)

    private val opDeleteDynamic: AsyncOperation<Dynamic, Boolean> by lazy {
        AsyncOperation(
            this,
            operation = { deleteDynamic(it.id) },
            onSuccess = { _, _ ->
                modifications.intValue += 1
            }
        )
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("我的动态")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        MyDynamicsActivityBody(
            modifier = Modifier.fillMaxSize(),
            version = modifications.intValue,
            suggestDelete = {
                theDynamicPendingDelete.value = it
            }
        )

        if (theDynamicPendingDelete.value != null) {
            TheAlertDialog(
                modifier = Modifier
                    .fillMaxWidth(0.85F)
                    .clip(RoundedCornerShape(8.dp)),
                onConfirm = {
                    if (it) {
                        // Read before the next line resets the state to null, since after the
                        // reset the non-null assertion would throw.
                        opDeleteDynamic.call(theDynamicPendingDelete.value!!.copy())
                    }
                    theDynamicPendingDelete.value = null
                },
                onDismiss = { theDynamicPendingDelete.value = null }
            )
        }
    }
}

@Composable
fun MyDynamicsActivityBody(modifier: Modifier = Modifier, version: Int = 0, suggestDelete: (Dynamic) -> Unit = {}) {
    val loader = useDynamics("my_dynamics")
    // 删除后重新载入
    LaunchedEffect(version) {
        if (version > 0) loader.load()
    }
    V3DynamicList(modifier, loader, showFlirtButton = false, showDeleteButton = true, onDelete = suggestDelete)
}

@Composable
fun TheAlertDialog(modifier: Modifier = Modifier, onConfirm: (Boolean) -> Unit = {}, onDismiss: () -> Unit = {}) {
    // Both buttons go through onConfirm with true or false, while a dismissal outside the dialog
    // calls only onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        text = { Text("确定要删除吗？") },
        confirmButton = { TextButton(onClick = { onConfirm(true) }) { Text("确定") } },
        dismissButton = { TextButton(onClick = { onConfirm(false) }) { Text("取消") } },
    )
}
