/*
 * Shows one common word as a tappable row. A tap reports the word through onModelPicked, and
 * RenderCommonWord gets the full-width modifier, the editing flag, the selection state and a
 * delete callback.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.CommonWord

@Composable
private fun LazyItemScope.CommonWordsItem(
	items: List<CommonWord>, 
	index: Int, 
	onModelPicked: (CommonWord) -> Unit, 
	picked: CommonWord, 
	editing: Boolean, 
	onDeleteCommonWord: (CommonWord) -> Unit
) {
	// Throws IndexOutOfBoundsException if index is outside items.
	val item = items[index]
	// Keyed on item and callback, so recomposition reuses this lambda until either changes.
	val handleClick = remember(item, onModelPicked) {
		{ onModelPicked(item) }
	}
	TouchableOpacity(onClick = handleClick) {
		val baseModifier = Modifier.fillMaxWidth()
		// Compared with equals, so an equal but distinct instance still counts as selected.
		val isSelected = picked == item
		val handleEdit = remember(item, onDeleteCommonWord) {
			{ onDeleteCommonWord(item) }
		}
		RenderCommonWord(baseModifier, item, editing, isSelected, handleEdit)
	}
}
