package com.selvovel.nuanxin.components

/**
 * Forwards media tap event from dynamic card.
 */
class V2MainTabDynamicsMediaTapHandler(
    private val onTapMedia: ((String, List<String>) -> Unit)?
) : (String, List<String>) -> Unit {
    /**
     * A null onTapMedia makes media taps do nothing instead of failing.
     */
    override fun invoke(clickedUrl: String, allUrls: List<String>) {
        onTapMedia?.invoke(clickedUrl, allUrls)
    }
}
