/*
 * Provides the lazy list item that shows the top banners: a 16dp spacer, then a full-width
 * TheBanner inset 16dp on each side. Banner clicks go to V2MainTabDynamicsBannerClick, which uses
 * this context to start the web page.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.TheBanner
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.BannerItem

/**
 * Renders the top banner section for dynamics list.
 */
class V2MainTabDynamicsTopBanners(
    private val topBanners: List<BannerItem>,
    private val context: Context
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        VSpacer(16.dp)
        // The aspect ratio sets height to width divided by about 2.56, so a banner about 328dp
        // wide is about 128dp tall.
        TheBanner(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .aspectRatio(2.5597014f),
            list = topBanners,
            onClickBanner = V2MainTabDynamicsBannerClick(context)
        )
    }
}
