/*
 * Fetches four kinds of banners inside Coroutines.io and writes each list into its matching
 * Compose state.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.banners
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.api.BANNER_TYPE_DYNAMIC_TOP
import com.selvovel.nuanxin.api.BANNER_TYPE_INDEX_TOP
import com.selvovel.nuanxin.api.BANNER_TYPE_PROFILE_BOTTOM
import com.selvovel.nuanxin.api.BANNER_TYPE_PROFILE_TOP

fun loadPageBanners(
    profileTopBanners: MutableState<List<BannerItem>>,
    profileBottomBanners: MutableState<List<BannerItem>>,
    dynamicTopBanners: MutableState<List<BannerItem>>,
    indexTopBanners: MutableState<List<BannerItem>>,
) {
    // The four requests run in sequence within this one block. When getOrNull yields null, that
    // state keeps its previous list, and the later requests still run.
    Coroutines.io {
        banners(BANNER_TYPE_PROFILE_TOP).getOrNull()?.let { profileTopBanners.value = it }
        banners(BANNER_TYPE_PROFILE_BOTTOM).getOrNull()?.let { profileBottomBanners.value = it }
        // Dynamic-top banners go only into dynamicTopBanners.
        banners(BANNER_TYPE_DYNAMIC_TOP)
            .getOrNull()
            ?.let { dynamicTopBanners.value = it }
        banners(BANNER_TYPE_INDEX_TOP).getOrNull()?.let { indexTopBanners.value = it }
    }
}
