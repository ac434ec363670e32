/*
 * Fills a lazy list with one card for the dynamic, followed by one row for each comment. Both the
 * card and the rows share the dialog-visibility and reply-target state.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import coil.ImageLoader
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.DynamicComment

class DynamicDetailLazyColumnContent(
    private val dynamic: Dynamic,
    private val imageLoader: ImageLoader,
    private val onFlirt: ()->Unit,
    private val onTapImage: (index:String, images: List<String>) -> Unit,
    private val onToggleLikeDynamic: () -> Unit,
    private val commentDialogVisibility: MutableState<Boolean>,
    private val commentParent: MutableState<DynamicComment?>,
    private val onToggleLikeComment: (DynamicComment) -> Unit,
    private val onToggleFocus: () -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {

        // The card is always the first item, even when there are no comments.
        lazyListScope.item {
            DynamicCardItem(
                dynamic,
                imageLoader,
                onFlirt,
                onTapImage,
                onToggleLikeDynamic,
                commentDialogVisibility,
                onToggleFocus
            )(this)
        }

        // A null pinglun_list or null data becomes an empty list, so only the card is shown.
        val comments = dynamic.pinglun_list?.data ?: emptyList()
        // Each row gets the whole list plus its own index; for example, three comments produce
        // rows 0 to 2 after the card.
        lazyListScope.items(comments.size) {
            DynamicCommentItem(
                comments,
                commentParent,
                commentDialogVisibility,
                onToggleLikeComment
            )(this, it)
        }
    }
}
