/*
 * Supplies the picture library's ImageEngine with Coil loading of URLs into ImageViews. Every load
 * method returns early when ActivityCompatHelper.assertValidRequest rejects the context, then
 * builds an ImageRequest and enqueues it asynchronously. A URL containing the substring "video" is
 * decoded as a video frame, either through a separate loader with VideoFrameDecoder registered or
 * through a per-request decoder factory taking the frame at 1000 ms. Album covers and grid cells
 * are center-cropped and sized to fixed squares, and pause and resume do nothing.
 */
package com.selvovel.nuanxin

import android.content.Context
import android.widget.ImageView

import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import coil.transform.RoundedCornersTransformation

import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * 建议：图片加载这里使用者可以根据项目切换成自己喜欢的图片加载框架，目前默认使用的是Coil
 * 此Engine为默认参考引擎
 *
 */
class CoilEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }

        // The request uses imageView's context, while the loaders below are built from the passed
        // context.
        val builder = ImageRequest.Builder(imageView.context).data(url).target(imageView)

        // 视频地址使用带视频帧解码的加载器
        val videoImageLoader = ImageLoader.Builder(context)
            .components(ComponentRegistry.Builder()
                .add(VideoFrameDecoder.Factory())
                .build())
            .build()
        // Any URL containing "video" anywhere, such as in a path segment, selects the video
        // loader, which is built anew on each call; other URLs use Coil's shared loader.
        val newImageLoader = if (url.contains("video")){
            videoImageLoader
        } else {
            Coil.imageLoader(context)
        }
        newImageLoader.enqueue(builder.build())
    }

    /**
     * Does nothing when context is null; when imageView is null the request is still enqueued,
     * with no data or target.
     */
    override fun loadImage(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        context?. let {
            val imageRequest = ImageRequest.Builder(it)
            // Size is set only when both bounds are positive, so 0 by 300 leaves Coil's default
            // sizing.
            if (maxWidth>0 && maxHeight>0)imageRequest.size(maxWidth,maxHeight)
            imageView?.let {
                imageRequest.data(url)
                if (url?.contains("video") == true) {
                    // 1000 ms takes the frame one second into the video.
                    imageRequest.videoFrameMillis(1000)
                        .decoderFactory { result, options, _ ->
                            VideoFrameDecoder(result.source, options)
                        }
                }
                imageRequest.target(it)
            }
            val imageLoader = imageRequest.build()
            Coil.imageLoader(it).enqueue(imageLoader)

        }
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = ImageRequest.Builder(context)
            .data(url)

        if (url.contains("video")) {
            builder.videoFrameMillis(1000)
                .decoderFactory { result, options, _ ->
                    VideoFrameDecoder(result.source, options)
                }
        }
        // Covers get corners of radius 8 and decode at 180 by 180.
        builder.transformations(RoundedCornersTransformation(8f))
            .size(180, 180)
            .target(imageView)
        Coil.imageLoader(context).enqueue(builder.build())
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val builder = ImageRequest.Builder(context)
            .data(url)
        if (url.contains("video")) {
            builder.videoFrameMillis(1000)
                .decoderFactory { result, options, _ ->
                    VideoFrameDecoder(result.source, options)
                }
        }
        // Grid cells decode at 270 by 270, larger than album covers.
        builder.size(270, 270)
            .target(imageView)
            .build()
        Coil.imageLoader(context).enqueue(builder.build())
    }

    override fun pauseRequests(context: Context?) {
        // 这里情况请注意，如果您用的是Coil，不需要处理此逻辑
        // 目前用到此方法进行图片加载优化的有Glide，当列表在快速滚动时，可以暂停图片加载，
        // 等停止滚动后再进行加载图片，优化用户体验流畅度
    }

    override fun resumeRequests(context: Context?) {
        // 这里情况请注意，如果您用的是Coil，不需要处理此逻辑

    }
}
