package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.api.CommonWord
import com.selvovel.nuanxin.composables.useAsyncListLoader

/**
 * The user's common words in a sheet; a tap reports the word.
 */
@Composable
fun CommonWordsDialog(
    modifier: Modifier = Modifier,
    onWordSelected: (CommonWord) -> Unit = CommonWordDialogDefaultPicked,
) {
    val loader = useAsyncListLoader(fn = CommonWordDialogLoader)
    val items = loader.data.value.result ?: emptyList()
    LazyColumn(
        modifier = modifier.background(Color.White),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(items.size, CommonWordDialogKey({ it.id }, items)) {
            CommonWordDialogItem(items, onWordSelected)(this, it)
        }
    }
}
