/*
 * Singleton card action that starts WebActivity with the fixed URL and title given below.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

internal object CommonFunctionsCardZodiacAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        WebActivity.start(context,
            "", "座驾")
    }
}
