/*
 * Shows one cell of a lazy grid of video users as a full-width card. Tapping the card reports that
 * user to the callback.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.SocialUser

@Composable
internal fun LazyGridItemScope.VideoUserGridItem(index: Int, items: List<SocialUser>, onUserClicked: (SocialUser) -> Unit) {
    // The index must be valid for items, or this throws. The card gets the same index.
    val user = items[index]
    V3VideoUserCard(modifier = Modifier.fillMaxWidth().clickable { onUserClicked(user) }, user = user, index = index)
}
