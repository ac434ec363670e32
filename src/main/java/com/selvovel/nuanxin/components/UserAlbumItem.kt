package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer

/**
 * Emits a 12dp gap then the full-width album, so the section sits 12dp below the previous list
 * item. Taps open the media preview.
 */
@Composable
fun LazyItemScope.UserAlbumItem(userMedias: List<Any>, context: Context) {
    VSpacer(12.dp)
    V3UserAlbum(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 0.dp),
        userMedias,
        imageExtractor = MediaToUri,
        isVideo = IsPersonVideo,
        onPreview = UserMediaForwarder(context),
        onViewMore = {},
    )
}
