package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.SocialUser

/**
 * The profile header: the album pager, then the description card.
 */
@Composable
internal fun UserHomeActivityContent(
    user: SocialUser,
    guardian: CurrentGuardian?,
    userMedias: List<Any>,
    onCheckGuardian: (SocialUser) -> Unit,
    context: Context,
    hideOffers: Boolean,
    hideActivation: Boolean,
    onChat: () -> Unit
) {
    // The album is square, because its aspect ratio is 1:1 at full width. Thumbnails come
    // from MediaToUri and taps go to UserAlbumForwarder.
    UserAlbumMedias(
        Modifier.fillMaxWidth().aspectRatio(1.0f),
        user,
        guardian,
        userMedias,
        MediaToUri,
        IsPersonVideo,
        UserAlbumForwarder(context),
        onCheckGuardian
    )
    VSpacer(16.dp)
    // These app builds show the V3 profile description
    if ((context.packageName == "app.chat.v3" || context.packageName == "app.chat.by0311")) {
        // The hide flags are inverted here, so this call receives "show activation" and
        // "show offers".
        V3UserDesc(
            Modifier.padding(horizontal = 16.dp, 0.dp)
                .fillMaxWidth().wrapContentSize(),
            user,
            !hideActivation,
            !hideOffers,
            guardian,
            onCheckGuardian
        )
    } else {
        UserDesc(
            Modifier.padding(horizontal = 16.dp, 0.dp)
                .fillMaxWidth().wrapContentSize(),
            user,
            onChat
        )
    }
}
