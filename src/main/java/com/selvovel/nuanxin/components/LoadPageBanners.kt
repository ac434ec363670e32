package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.banners
import com.selvovel.nuanxin.base.Coroutines

fun loadPageBanners(
    profileTopBanners: MutableState<List<BannerItem>>,
    profileBottomBanners: MutableState<List<BannerItem>>,
    dynamicTopBanners: MutableState<List<BannerItem>>,
    indexTopBanners: MutableState<List<BannerItem>>,
) {
    // All four requests run one after another in a single IO coroutine. A failed request leaves
    // its list at its previous value instead of clearing it.
    Coroutines.io {
        banners(2).getOrNull()?.let { profileTopBanners.value = it }
        banners(4).getOrNull()?.let { profileBottomBanners.value = it }
        banners(3)
            .getOrNull()
            ?.let { dynamicTopBanners.value = it }
        banners(1).getOrNull()?.let { indexTopBanners.value = it }
    }
}
