/*
 * Shows the user's decoration items and lets them use one, or send one to a contact chosen through
 * an activity-result contract. Both actions run through AsyncOperation objects. On success, each
 * one bumps a state counter that matches the item's type and shows a toast. The four counters are
 * passed into the body as plain values, so any bump makes PageContent recompose with new
 * arguments.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.IDecorationItem
import com.selvovel.nuanxin.api.sendMyDecorationItem
import com.selvovel.nuanxin.api.useMyDecorationItem

/**
 * 我的背包Activity
 */
class V3MyBagActivity : BaseActivity() {

    private val opUse by lazy {
        // Item types 1 to 4 each map to one counter. Any other type bumps no counter but still
        // shows the success toast.
        AsyncOperation<IDecorationItem, Boolean>(this, operation = { useMyDecorationItem(it.id()) }) { _, item ->
            when (item.type()) {
                1 -> chatBubbleModifications.intValue += 1

                2 -> avatarBoxModifications.intValue += 1

                3 -> betterIdModifications.intValue += 1

                4 -> betterBgModifications.intValue += 1

            }

            Toaster.show("使用成功！")
        }
    }
    /**
     * Registered during construction, because the framework requires launchers to be registered
     * before the activity starts. A null result, such as a cancelled pick, sends nothing.
     */
    private val pickContact = registerForActivityResult(PickContactContractImpl()) {
        it?.let {
            opSend.call(it)
        }
    }

    private val opSend by lazy {
        // The parameter carries both the item and the recipient id, so the success handler can
        // read the item's type the same way opUse does.
        AsyncOperation<OpSendParameter, Boolean>(this, operation = { sendMyDecorationItem(it.item.id(), it.toUserId) }) { _, item ->
            when (item.item.type()) {
                1 -> chatBubbleModifications.intValue += 1

                2 -> avatarBoxModifications.intValue += 1

                3 -> betterIdModifications.intValue += 1

                4 -> betterBgModifications.intValue += 1

            }

            Toaster.show("赠送成功")
        }
    }

    /**
     * These counters only ever increase. Their exact values carry no meaning; only a change
     * matters to the body.
     */
    internal val chatBubbleModifications = mutableIntStateOf(0)

    internal val avatarBoxModifications = mutableIntStateOf(0)

    internal val betterIdModifications = mutableIntStateOf(0)

    internal val betterBgModifications = mutableIntStateOf(0)

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("我的背包")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // The two lambdas are passed by position: the first uses an item, and the second launches
        // the contact picker to send one.
        V3MyBagActivityBody(
            Modifier.fillMaxSize(),
            { opUse.call(it) },
            { pickContact.launch(it) },
            chatBubbleModifications.intValue,
            avatarBoxModifications.intValue,
            betterIdModifications.intValue,
            betterBgModifications.intValue,
        )
    }

    companion object {
        fun forward(context: Context) {
            context.startActivity(Intent(context, V3MyBagActivity::class.java))
        }
    }
}
