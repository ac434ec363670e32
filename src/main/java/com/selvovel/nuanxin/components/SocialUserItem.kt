/*
 * Shows one row of a lazy list of social users by taking the user at the index and making its
 * whole row tappable.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.SocialUser

@Composable
internal fun LazyItemScope.SocialUserItem(
    index: Int,
    items: List<SocialUser>,
    onUserClicked: (SocialUser) -> Unit,
    showVipFlag: Boolean,
    showLevelFlag: Boolean,
    onFlirtUser: (SocialUser) -> Unit
) {
    // The index must be valid for items, or this throws. Each tap reports this same captured user.
    val user = items[index]
    TouchableOpacity(
        onClick = { onUserClicked(user) },
    ) { SocialUserRow(user, showVipFlag = showVipFlag, showLevelFlag = showLevelFlag, onFlirtUser = onFlirtUser)() }
}
