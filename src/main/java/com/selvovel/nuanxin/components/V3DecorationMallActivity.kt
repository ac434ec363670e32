/*
 * Runs the decoration mall screen, where the body reports buy and send taps on an item. A buy goes
 * straight to buyDecorationItem through opBuy. A send first launches the contact picker with the
 * item, and only calls sendDecorationItem through opSend once the picker returns a recipient. The
 * top bar action opens the user's bag screen.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.IDecorationItem
import com.selvovel.nuanxin.api.buyDecorationItem
import com.selvovel.nuanxin.api.sendDecorationItem

class V3DecorationMallActivity : BaseActivity() {
    companion object {
        /**
         * Starts the mall with a bare intent, since the screen reads no extras.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, V3DecorationMallActivity::class.java))
        }
    }

    // Picks a recipient for the item, then sends it to them.
    private val pickContact: ActivityResultLauncher<IDecorationItem> = registerForActivityResult(PickContactContractImpl()) { parameter ->
        parameter?.let {
            // A null result from the picker means there is no recipient, so nothing is sent.
            opSend.call(it)
        }
    }

    /**
     * Built on first use. The success toast ignores both callback arguments, so every purchase
     * shows the same text.
     */
    private val opBuy: AsyncOperation<IDecorationItem, Boolean> by lazy {
        AsyncOperation(this, operation = { item -> buyDecorationItem(item.id()) }, onSuccess = { _, _ ->
            Toaster.show("购买成功！")
        })
    }

    /**
     * Takes the item paired with the recipient id that the picker returns.
     */
    private val opSend: AsyncOperation<OpSendParameter, Boolean> by lazy {
        AsyncOperation(this, operation = { parameter -> sendDecorationItem(parameter.item.id(), parameter.toUserId) }, onSuccess = { _, _ ->
            Toaster.show("赠送成功")
        })
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title = "装扮商城")
    }

    @Composable
    override fun TopBarActions() {
        TextButton(onClick = { V3MyBagActivity.forward(this@V3DecorationMallActivity) }) {
            Text("我的背包", color = Color.White)
        }
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        V3DecorationMallActivityBody(Modifier.fillMaxSize(), onBuy = { opBuy.call(it) }, onSend = { pickContact.launch(it) })
    }
}
