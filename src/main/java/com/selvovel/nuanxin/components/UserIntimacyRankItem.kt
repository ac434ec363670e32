/*
 * Lazy-list row for the intimacy ranking: a 12 dp gap, then UserIntimacyRank at full width with 16
 * dp side padding.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser

@Composable
internal fun LazyItemScope.UserIntimacyRankItem(
    userIntimacyRank: List<SocialUser>,
    onViewIntimacyRank: () -> Unit
) {
    VSpacer(12.dp)
    // The ranked users and the view-all callback pass through unchanged; the list is not sorted or
    // trimmed here.
    UserIntimacyRank(
        Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, 0.dp),
        userIntimacyRank,
        onViewIntimacyRank
    )
}
