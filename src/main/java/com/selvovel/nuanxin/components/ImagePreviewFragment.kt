/*
 * Shows one image in a ZoomView that fills its container. The image is loaded with Coil's shared
 * image loader from a URI read back from the fragment's arguments.
 */
package com.selvovel.nuanxin.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import coil.Coil
import coil.request.ImageRequest
import com.selvovel.nuanxin.ZoomView

/**
 * Media is kept in the arguments, so a fragment the system recreates after a restore gets it back.
 */
class ImagePreviewFragment() : Fragment() {
    /**
     * Only the URI is stored; the media type is rebuilt as an image each time it is read.
     */
    constructor(media: Media) : this() {
        arguments = bundleOf("uri" to media.uri)
    }

    /**
     * Throws if the arguments or the uri entry are missing, so the fragment must first be created
     * through the media constructor.
     */
    @Suppress("DEPRECATION")
    private val media get() = Media(MEDIA_TYPE_IMAGE, requireArguments().getParcelable("uri")!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val imageView = ZoomView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // The request targets the view itself, so Coil sets the loaded drawable directly on it.
        Coil.imageLoader(imageView.context).enqueue(
            ImageRequest.Builder(imageView.context).data(media.uri).target(imageView).build()
        )
        return imageView
    }
}
