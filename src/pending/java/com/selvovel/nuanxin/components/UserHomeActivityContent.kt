package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.SocialUser
import kotlin.jvm.internal.Lambda

internal class UserHomeActivityContent(
    private val user: SocialUser,
    private val guardian: CurrentGuardian,
    private val userMedias: List<Any>,
    private val onCheckGuardian: (SocialUser) -> Unit,
    private val context: Context,
    private val hideOffers: Boolean,
    private val hideActivation: Boolean,
    private val onChat: () -> Unit
) : Function2<Composer, Int, Unit>, Lambda<Unit>(2) {
    /**
     * Compose lambda body for the profile header. The changed mask says which arguments changed
     * since the last composition.
     */
    override fun invoke(composer: Composer, changed: Int): Unit {
        // The body runs unless bits 0b1011 equal 0b0010, which means nothing changed, and the
        // composer is also skipping. In that case the group is skipped.
        if ((changed and 0b1011 != 0b0010 || !composer.skipping)) {
            // Tracing calls only run while a system trace is recording. Every traceEventStart must
            // be paired with the traceEventEnd below.
            if (isTraceInProgress()) {
                traceEventStart(
                    -917316189,
                    changed,
                    -1,
                    "com.selvovel.nuanxin.components.UserHomeActivityBody.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UserHomeActivity.kt:498)"
                )
            }
            // The album is square, because its aspect ratio is 1:1 at full width. Thumbnails come
            // from ImageUriMapper and taps go to UserAlbumForwarder.
            UserAlbumMedias(
                Modifier.fillMaxWidth().aspectRatio(1.0f),
                user,
                guardian,
                userMedias,
                ImageUriMapper,
                IsPersonVideo,
                UserAlbumForwarder(context),
                onCheckGuardian,
                composer,
                225350,
                0
            )
            VSpacer(16.dp, composer, 6, 0)
            // These app builds show the V3 profile description
            if ((context.packageName == "app.chat.v3" || context.packageName == "app.chat.by0311")) {
                // Each branch sits in its own replaceable group with a distinct key. Switching
                // between branches then replaces the slot contents instead of mixing their state.
                // The start and end calls must stay paired.
                composer.startReplaceableGroup(-1606339417)
                // The hide flags are inverted here, so this call receives "show activation" and
                // "show offers".
                V3UserDesc(
                    Modifier.padding(horizontal = 16.dp, 0.dp)
                        .fillMaxWidth().wrapContentSize(),
                    user,
                    !hideActivation,
                    !hideOffers,
                    guardian,
                    onCheckGuardian,
                    composer,
                    70,
                    0
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1606339055)
                UserDesc(
                    Modifier.padding(horizontal = 16.dp, 0.dp)
                        .fillMaxWidth().wrapContentSize(),
                    user,
                    onChat,
                    composer,
                    70,
                    0
                )
                composer.endReplaceableGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing changed, so the previous output of this group is kept as it is.
            composer.skipToGroupEnd()
        }
    }
}
