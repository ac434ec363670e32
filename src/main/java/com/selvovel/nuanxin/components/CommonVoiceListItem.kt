/*
 * Renders one lazy-list row: Content fetches the voice at the given index and hands it, the
 * editing flag and a delete action bound to it to RenderCommonVoice at full width.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.CommonVoice

private class CommonVoiceListItem(
    private val items: List<CommonVoice>,
    private val editing: Boolean,
    private val onDeleteCommonVoice: (CommonVoice) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must lie within items; otherwise the list lookup throws.
        val voice = this@CommonVoiceListItem.items[index]
        // Keyed on callback and voice, so the action is rebuilt only when either of them changes.
        val onDelete = remember(onDeleteCommonVoice, voice) {
            CommonVoiceDeleteAction(onDeleteCommonVoice, voice)
        }
        RenderCommonVoice(
            modifier = Modifier.fillMaxWidth(),
            model = voice,
            editing = editing,
            onDelete = onDelete
        )
    }
}
