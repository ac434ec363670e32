/*
 * Draws the conversation at a given index as a full-width lazy-list row, tying the tap, onTopping
 * and onDelete callbacks to that conversation.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.Conversation

class ConversationItemContent(
  private val items: List<Conversation>,
  private val tapConversation: (Conversation) -> Unit,
  private val onTopping: ((Conversation) -> Unit)?,
  private val onDelete: ((Conversation) -> Unit)?
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    // The index must be within items, or this throws.
    val conversation = items[index]
    // The row always gets non-null lambdas, and a null onTopping or onDelete becomes a no-op.
    RenderConversation(
      Modifier.fillMaxWidth(),
      conversation,
      { tapConversation(conversation) },
      { onTopping?.invoke(conversation) },
      { onDelete?.invoke(conversation) }
    )
  }
}
