package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.OverYColumn
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.SocialUser
import kotlin.jvm.internal.Lambda

internal class UserHomeActivityItem(
    private val user: SocialUser,
    private val guardian: CurrentGuardian,
    private val userMedias: List<Any>,
    private val onCheckGuardian: (SocialUser) -> Unit,
    private val context: Context,
    private val hideOffers: Boolean,
    private val hideActivation: Boolean,
    private val onChat: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit>,
    Lambda<Unit>(3) {
    /**
     * Lazy list item that wraps the album and description in an OverYColumn with 16.dp spacing.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Unit {
        // The item is skipped only when mask bits 0b01010001 equal 0b00010000, meaning the scope
        // and composer are unchanged, and the composer is skipping.
        if ((changed and 0b01010001 != 0b00010000 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1625978736,
                    changed,
                    -1,
                    "com.selvovel.nuanxin.components.UserHomeActivityBody.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UserHomeActivity.kt:497)"
                )
            }
            // Both content arguments use key -917316189, the same key that UserHomeActivityContent
            // traces under. composableLambda keeps the lambda instance stable across
            // recompositions under that key.
            OverYColumn(
                null,
                16.dp,
                null,
                composableLambda(
                    composer,
                    -917316189,
                    true,
                    UserHomeActivityContent(
                        user,
                        guardian,
                        userMedias,
                        onCheckGuardian,
                        context,
                        hideOffers,
                        hideActivation,
                        onChat
                    )
                ),
                composer,
                3120,
                5
            )
            // Closes the trace section opened above. It runs only when tracing is active.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
