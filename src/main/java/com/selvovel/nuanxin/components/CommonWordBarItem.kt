/*
 * Renders the list entry at a given index as a tappable bar chip, and a tap passes that word to
 * onPicked.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.selvovel.nuanxin.TouchableOpacity

internal class CommonWordBarItem(
    private val items: List<com.selvovel.nuanxin.api.CommonWord>,
    private val onPicked: (com.selvovel.nuanxin.api.CommonWord) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, it: Int) {
        // The word is read once here, so the click lambda captures this word rather than looking
        // items up again later.
        val word = items[it]

        TouchableOpacity(onClick = { onPicked(word) },) {
            CommonWordBarChip(word)()
        }
    }
}
