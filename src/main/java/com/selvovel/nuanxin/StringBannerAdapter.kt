/*
 * Binds a banner of string items, passing each item to Coil's shared image loader as request data
 * and enqueuing an asynchronous load that targets the holder's image view.
 */
package com.selvovel.nuanxin

import coil.Coil
import coil.request.ImageRequest

import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

internal class StringBannerAdapter(data: List<String>) : BannerImageAdapter<String>(data) {
    override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {
        with(holder!!.imageView) {
            Coil.imageLoader(context)
                .enqueue(
                    ImageRequest
                        .Builder(context)
                        .data(data)
                        .target(this)
                        .build()
                )
        }
    }
}
