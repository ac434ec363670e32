/*
 * Lays out the top banner row inside a lazy list. It places a 16 dp gap, then TheBanner at full
 * width minus 16 dp of side padding. Banner clicks go to a BannerClickHandler built from the given
 * context.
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

@Composable
internal fun LazyItemScope.TopBannerItem(
    topBanners: List<BannerItem>,
    context: Context
) {
    VSpacer(height = 16.dp)
    // Height follows from width at about 2.56 to 1, so a banner 328 dp wide comes out about 128 dp
    // tall.
    TheBanner(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .fillMaxWidth()
            .aspectRatio(ratio = 2.5597014f),
        list = topBanners,
        onItemClick = BannerClickHandler(context)
    )
}
