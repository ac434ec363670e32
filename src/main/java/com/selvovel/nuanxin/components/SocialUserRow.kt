/*
 * Renders one SocialUser as a full-width V3SocialUserCard and passes the VIP and level flags
 * straight through.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.SocialUser

internal class SocialUserRow(
    private val item: SocialUser,
    private val showVipFlag: Boolean,
    private val showLevelFlag: Boolean,
    private val onFlirtUser: ((SocialUser) -> Unit)
) {
    @Composable
    operator fun invoke() {

        V3SocialUserCard(
            Modifier
                .fillMaxWidth(),
            user = item,
            showVipFlag,
            showLevelFlag,
            { onFlirtUser(item) }
        )
    }
}
