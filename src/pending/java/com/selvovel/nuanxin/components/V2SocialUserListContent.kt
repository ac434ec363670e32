package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.SocialUser

/**
 * LazyColumn content that shows one touchable row per [SocialUser] in [model].
 *
 * Tapping a row calls [onUserClicked] with that user; [onFlirtUser] is passed on to the row content.
 */
internal class V2SocialUserListContent(
    private val model: List<SocialUser>,
    private val onUserClicked: (SocialUser) -> Unit,
    private val showVipFlag: Boolean,
    private val showLevelFlag: Boolean,
    private val onFlirtUser: (SocialUser) -> Unit
) : (LazyListScope) -> Unit {

    /**
     * Implements the function type so an instance can be handed directly where a LazyListScope
     * content lambda is expected; each call adds one item per user, and an empty model adds no
     * rows.
     */
    override fun invoke(listScope: LazyListScope) {
        // Items are added without keys, so rows are identified by position only.
        listScope.items(model) { item ->
            TouchableOpacity(onClick = { onUserClicked(item) }) {
                userItemContent(
                    item,
                    showVipFlag,
                    showLevelFlag,
                    onFlirtUser
                )
            }
        }
    }

}
