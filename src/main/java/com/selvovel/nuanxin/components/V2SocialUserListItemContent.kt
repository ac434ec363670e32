/*
 * Renders one list row as a full-width V2SocialUserCard for the held user, passing the VIP and
 * level flags through.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.SocialUser

/**
 * LazyColumn 单项内容。
 */
private class V2SocialUserListItemContent(
    private val item: SocialUser,
    private val showVipFlag: Boolean,
    private val showLevelFlag: Boolean,
    private val onFlirtUser: (SocialUser) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The card's trailing lambda hands this row's own user to onFlirtUser.
        V2SocialUserCard(Modifier.fillMaxWidth(), item, showVipFlag, showLevelFlag) {
            onFlirtUser(item)
        }
    }
}
