/*
 * Click handler for banner items that ignores the item entirely.
 */
package com.selvovel.nuanxin

import com.selvovel.nuanxin.api.BannerItem

internal val bannerItemClick = { _: BannerItem -> }
