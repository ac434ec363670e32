/*
 * Lets the user pick one conversation as a recipient and returns it to the caller along with the
 * caller's own arguments. A caller builds the launch intent with intentPickSingle, which stores
 * its bundle under "arguments". PageContent passes the current pick down to the body and writes
 * each new pick into shared state. TopBarActions reads that state to enable the confirm button.
 * Confirming returns the pick and the unchanged bundle with RESULT_OK, then finishes.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.Conversation

class V3PickContactActivity : BaseActivity() {

    /**
     * Null until a contact is picked; as Compose state, changing it recomposes both the body and
     * the confirm button.
     */
    private val theChosenOne = mutableStateOf<Conversation?>(null)

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(
            title = "选择接收人"
        )
    }

    @Composable
    override fun TopBarActions() {
        // The button is disabled and dimmed to 0.3 alpha while nothing is chosen, so the !! in
        // onClick runs only after a pick.
        TextButton(
            onClick = {
                val data = Intent()
                data.putExtra("extra_out_person", theChosenOne.value!!)
                data.putExtra("extra_out_arguments", intent.getBundleExtra("arguments"))
                setResult(RESULT_OK, data)
                finish()
            },
            modifier = Modifier.alpha(if (theChosenOne.value != null) 1.0f else 0.3f),
            enabled = theChosenOne.value != null,
        ) {
            Text(text = "确定")
        }
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        V3PickContactActivityBody(
            modifier = Modifier.fillMaxSize(),
            theChosenOne = theChosenOne.value,
            onChosenOne = {
                theChosenOne.value = it
            }
        )
    }

    companion object {
        /**
         * The bundle comes back under "extra_out_arguments", so a caller can tell which request a
         * result belongs to.
         */
        fun intentPickSingle(context: Context, arguments: Bundle): Intent {
            return Intent(context, V3PickContactActivity::class.java).apply {
                putExtra("arguments", arguments)
            }
        }
    }

}
