/*
 * A Context callback that opens the invite web page in WebActivity under the title 邀请有礼.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

internal object V3MainTabProfileInvite : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(it, "https://app.example/h5/#/pages/invite/invite", "邀请有礼")
    }
}
