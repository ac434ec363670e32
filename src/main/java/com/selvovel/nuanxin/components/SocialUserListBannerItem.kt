/*
 * Adapts a composable banner into a per-item content callback; the LazyItemScope argument is
 * ignored and the banner is drawn unchanged.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class SocialUserListBannerItem(private val banner: @Composable () -> Unit) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        banner()
    }
}
