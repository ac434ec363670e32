/*
 * Shows one guardian in a lazy list as a 44dp avatar.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.api.Guardian

@Composable
@NonRestartableComposable
internal fun LazyItemScope.UserGuardianItem(i: Int, items: List<Guardian>) {
    // When to_user_info is null, an empty avatar string is passed to Avatar.
    Avatar(avatar = items[i].to_user_info?.avatar ?: "", size = 44.dp)
}
