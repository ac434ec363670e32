/*
 * Builds the lazy-list body for the social user list as a function that is applied to a
 * LazyListScope. When invoked, it may emit one header item wired to the voice, video and rank
 * callbacks, then one clickable card for each user in model. Each card's click and flirt callbacks
 * are bound to that card's user, and the three display flags reach every card unchanged.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.SocialUser

/**
 * SocialUserList 的 LazyColumn 内容：按需显示首页导航头部，随后逐个显示用户卡片。
 */
internal class SocialUserListContent(
    val showHomeNav: Boolean,
    val model: List<SocialUser>,
    val onVoiceMatch: () -> Unit,
    val onVideoMatch: () -> Unit,
    val onViewRank: () -> Unit,
    val onUserClicked: (SocialUser) -> Unit,
    val showUserId: Boolean,
    val showVipFlag: Boolean,
    val showLevelFlag: Boolean,
    val onFlirtUser: (SocialUser) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The header is one extra item before all users, so when it is shown every user item sits
        // one position later.
        if (showHomeNav) scope.item {
            SocialUserListHeader(onVoiceMatch, onVideoMatch, onViewRank)
        }
        // With key = null, items are keyed by position, so any per-item state follows the index,
        // not the user, when model is reordered.
        scope.items(
            items = model, key = null, contentType = {
                // no content type
                null
            }, itemContent = { user ->
                TouchableOpacity(onClick = { onUserClicked(user) }) {
                    // The flirt callback is bound to this user here, so the card invokes it
                    // without passing a user back.
                    SocialUserCard(
                        modifier = Modifier.fillMaxWidth(),
                        user = user,
                        showUserId = showUserId,
                        showVipFlag = showVipFlag,
                        showLevelFlag = showLevelFlag,
                        onFlirtUser = { onFlirtUser(user) },
                    )
                }
            })
    }
}
