/*
 * Wraps an empty content block in TouchableOpacity, so tapping this lazy-list item only calls
 * onAddCommonWord.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.selvovel.nuanxin.TouchableOpacity

@Composable
private fun LazyItemScope.AddCommonWordItem(onAddCommonWord: () -> Unit) {
	TouchableOpacity(onClick = onAddCommonWord) {
		return@TouchableOpacity
	}
}
