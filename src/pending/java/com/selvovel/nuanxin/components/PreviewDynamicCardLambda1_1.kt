/*
 * Builds a fixed sample Dynamic on each call and renders it in a full-width DynamicCard. The lazy
 * item scope and index are ignored. The image loader comes from the captured context.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.utils.coilImageLoader

internal class PreviewDynamicCardLambda1_1(
    /* captured variables */
    private val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Nothing here depends on index, so every list item shows this same sample model.
        val model = Dynamic(
            user = SocialUser(
                uid = 1,
                realname = "李白"
            ),
            dianzan_num = 100,
            pinglun_num = 100,
            fenxiang_num = 100,
            huati_title = "这是话题的内容 #黑神话悟空",
            createtime = "2020-09-09",
            dianzan = 1,
            images_arr = listOf("1"),
            huati_id = 100
        )
        // coilImageLoader is called again each time this item composes, since nothing here
        // remembers its result.
        DynamicCard(modifier = Modifier.fillMaxWidth(), model = model, imageLoader = coilImageLoader(context))
    }
}
