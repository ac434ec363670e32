package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import kotlin.jvm.internal.Lambda

internal class UserIntimacyRankItem(
    private val userIntimacyRank: List<SocialUser>,
    private val onViewIntimacyRank: () -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit>, Lambda<Unit>(3) {
    /**
     * Lazy list item that shows the intimacy ranking, with a 12.dp gap above it.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Unit {
        // The item is skipped when its inputs are unchanged and the composer allows skipping. The
        // bit test is the same one used by the other list items.
        if ((changed and 0b01010001 != 0b00010000 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    863315996,
                    changed,
                    -1,
                    "com.selvovel.nuanxin.components.UserHomeActivityBody.<anonymous>.<anonymous>.<anonymous>.<anonymous> (UserHomeActivity.kt:688)"
                )
            }
            // The spacer sits outside the padded rank row, so the gap stays full width.
            VSpacer(12.dp, composer, 6, 0)
            UserIntimacyRank(
                Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp, 0.dp),
                userIntimacyRank,
                onViewIntimacyRank,
                composer,
                70,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the previously composed spacer and rank row.
            composer.skipToGroupEnd()
        }
    }
}
