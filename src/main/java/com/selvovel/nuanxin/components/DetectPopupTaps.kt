package com.selvovel.nuanxin.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpOffset

// 长按时在按下位置显示弹出菜单，单击时回调 onTapped
internal suspend fun PointerInputScope.detectPopupTaps(
    popupOffset: MutableState<DpOffset>,
    popupVisibility: MutableState<Boolean>,
    onTapped: (() -> Unit)?,
) = detectTapGestures(
    onLongPress = { offset: Offset ->
        popupOffset.value = DpOffset(offset.x.toDp(), offset.y.toDp())
        popupVisibility.value = true
    },
    onTap = { onTapped?.invoke() },
)
