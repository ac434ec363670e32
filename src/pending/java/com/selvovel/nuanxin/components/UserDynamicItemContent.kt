package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import com.selvovel.nuanxin.api.Dynamic

@Composable
@NonRestartableComposable
internal fun UserDynamicItemContent(dynamic: Dynamic, idx: Int) {
    // The item at index 2 renders in attach form, matching the view-more tap.
    RenderUserDynamicItem(dynamic = dynamic, showMore = idx == 2)
}
