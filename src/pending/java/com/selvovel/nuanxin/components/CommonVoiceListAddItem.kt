/*
 * Renders a pressable list entry: TouchableOpacity gets the stored callback as its press handler
 * and a shared, prebuilt composable lambda as its content.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.TouchableOpacity

private class CommonVoiceListAddItem(private val onAddCommonVoice: () -> Unit) {
    @Composable
    fun LazyItemScope.Content() {
        TouchableOpacity(
            onPress = onAddCommonVoice,
            content = ComposableSingletonsCommonWordsActivityKt.lambda_3
        )
    }
}
