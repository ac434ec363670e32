/*
 * Singleton card action that opens the invite web page in WebActivity with a fixed title.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

internal object CommonFunctionsCardInviteAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        WebActivity.start(context,
            "https://app.example/h5/#/pages/invite/invite", "邀请有奖")
    }
}
