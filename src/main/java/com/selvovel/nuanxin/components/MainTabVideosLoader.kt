/*
 * Fetches one page of videos for the list loader; a failed request or missing data becomes a
 * successful empty list, so this function never returns a failure.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.videos
import com.selvovel.nuanxin.composables.V2LoaderProps

internal object MainTabVideosLoader : (V2LoaderProps) -> Result<List<Dynamic>> {
    override fun invoke(props: V2LoaderProps) =
        Result.success(
            videos(props.page, props.refreshKey).getOrNull()?.data ?: emptyList()
        )
}
