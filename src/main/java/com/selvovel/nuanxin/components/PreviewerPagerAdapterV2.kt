/*
 * Feeds a ViewPager2 one preview fragment per media entry, choosing an image or a video fragment
 * by the entry's type code.
 */
package com.selvovel.nuanxin.components

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PreviewerPagerAdapterV2(
    private val host: FragmentActivity,
    private val medias: ArrayList<Media>
) : FragmentStateAdapter(host) {
    override fun getItemCount(): Int = medias.size

    /**
     * Any type other than 0 or 1 throws, so every entry in medias must carry one of these two
     * codes.
     */
    override fun createFragment(position: Int): Fragment {
        val media = medias[position]
        // 0 = image, 1 = video
        return when (media.type) {
            0 -> ImagePreviewFragment(media)
            1 -> VideoPreviewFragment(media)
            else -> throw IllegalStateException("Unknown media type")
        }
    }
}
