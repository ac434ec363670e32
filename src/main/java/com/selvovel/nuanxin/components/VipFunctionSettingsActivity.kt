/*
 * Shows a screen of five VIP visibility switches and saves them to the server. The starting values
 * come from the memoized login's userziduan entries. Each change is sent through opSubmit as a map
 * of five string flags. Only when the result comes back is the screen state replaced and the
 * returned login memoized, so the next opening reads the new values.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.modifyVipFunctionSettings
import com.selvovel.nuanxin.api.LoginInfo

class VipFunctionSettingsActivity : BaseActivity() {
    /**
     * The operation sends every flag on each submit, not just the changed one, with the same keys
     * the screen reads back on open. The completion lambda hands the result r to the callback
     * carried in p.
     */
    private val opSubmit = AsyncOperation<SubmitInput, LoginInfo?>(this, operation = {
        val arg = it.arg
        modifyVipFunctionSettings(buildMap {
            put("vip_jiedan_num_kaiguan", as01(arg.hideOfferCounter).toString())
            put("vip_liwuqiang_kaiguan", as01(arg.hideGiftWall).toString())
            put("vip_paimingbang_kaiguan", as01(arg.hideRank).toString())
            put("vip_shouhubang_kaiguan", as01(arg.hideGuardiansRank).toString())
            put("vip_huoyuedu_kaiguan", as01(arg.hideActivation).toString())
        })
    }) { r, p -> p.cb(r) }

    /**
     * Looked up on first use, and the !! throws if no LoginInfo was memoized.
     */
    private val login by lazy { useMemo(this, LoginInfo::class.java)!! }

    @Composable
    override fun TopBarTitle() = TheTopBarTitle(title = "VIP功能设置")

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Built once per composition. A null list, missing key or null value gives false, only a
        // value parsing to 1 gives true, and a non-numeric value makes toInt throw
        // NumberFormatException.
        val state =
            remember { mutableStateOf(VipFunctionSettings(
                hideOfferCounter = login.userziduan?.firstOrNull {it -> it.key == "vip_jiedan_num_kaiguan"}?.value?.toInt() == 1,
                hideGiftWall = login.userziduan?.firstOrNull {it -> it.key == "vip_liwuqiang_kaiguan"}?.value?.toInt() == 1,
                hideActivation = login.userziduan?.firstOrNull {it -> it.key == "vip_huoyuedu_kaiguan"}?.value?.toInt() == 1,
                hideRank = login.userziduan?.firstOrNull {it -> it.key == "vip_paimingbang_kaiguan"}?.value?.toInt() == 1,
                hideGuardiansRank = login.userziduan?.firstOrNull {it -> it.key == "vip_shouhubang_kaiguan"}?.value?.toInt() == 1,
            )) }
        Body(
            Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F8FA)),
            settings = state.value,
            onModelChanged = {
                opSubmit.call(SubmitInput(it) { login ->
                    state.value = it
                    memo(LoginInfo::class.java, login)
                })
            }
        )
    }

    companion object {
        /**
         * The intent carries no extras, because the screen takes its values from the memoized
         * login.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, VipFunctionSettingsActivity::class.java))
        }
    }
}
