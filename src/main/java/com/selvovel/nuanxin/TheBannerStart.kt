/*
 * Lambda that starts the string-image banner passed to it.
 */
package com.selvovel.nuanxin

import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter

internal val startBanner = { banner: Banner<String, BannerImageAdapter<String>> -> banner.start() }
