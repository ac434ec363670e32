/*
 * Renders the comment at a given index of a mixed list as a tappable full-width card. Tapping it
 * records that comment as the reply parent and opens the comment dialog.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.DynamicComment

internal class DynamicCommentItem(
    private val items: List<Any?>,
    private val commentParent: MutableState<DynamicComment?>,
    private val commentDialogVisibility: MutableState<Boolean>,
    private val onToggleLikeComment: (DynamicComment) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast assumes the item at index is a DynamicComment; any other type throws.
        val current: DynamicComment = items[index] as DynamicComment
        // The parent is set before the dialog becomes visible.
        TouchableOpacity(onClick = {
            commentParent.value = current
            commentDialogVisibility.value = true
        }) {
            DynamicCommentCard(
                modifier = Modifier.fillMaxWidth(),
                current,
                onToggleLike = { onToggleLikeComment(current) }
            )
        }
    }
}
