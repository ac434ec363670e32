/*
 * Compose building blocks for bottom-sheet pickers: a scrollable single-choice list with a
 * trailing cancel row, a birthday date wheel hosted through AndroidView, and two wrappers that
 * show content in an expanded bottom-sheet dialog. SingleItemPicker draws each entry with
 * PickerChild and the cancel row with PickerAction. It holds no selection state of its own and
 * reports taps only through its callbacks. BirthdayPicker keeps a remembered date triple and
 * reports the date either on every wheel change or only when its confirm button is tapped. The two
 * sheet wrappers differ only in how a dismiss request is delivered: by clearing a shared boolean
 * state or by calling a callback.
 */
package com.selvovel.nuanxin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.holix.android.bottomsheetdialog.compose.BottomSheetBehaviorProperties
import com.holix.android.bottomsheetdialog.compose.BottomSheetDialog
import com.holix.android.bottomsheetdialog.compose.BottomSheetDialogProperties

/**
 * The 56 dp height and 56 sp line height match PickerChild, so action rows and entry rows have the
 * same size.
 */
@Composable
fun PickerAction(
    modifier: Modifier = Modifier,
    text: String,
) {
    Text(
        modifier = modifier.height(56.dp),
        text = text,
        color = Color.Black,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        lineHeight = 56.sp
    )
}

/**
 * Any value type renders because model.value goes through toString. The picked flag only switches
 * the text colour from gray to the accent colour.
 */
@Composable
fun PickerChild(
    modifier: Modifier = Modifier,
    model: PickerItem,
    picked: Boolean = false,
) {
    Text(
        modifier = modifier.height(56.dp),
        text = model.value.toString(),
        color = if (picked) Color(0xFFE86BFC) else Color.Gray,
        textAlign = TextAlign.Center,
        lineHeight = 56.sp
    )
}

@Composable
fun SingleItemPicker(
    modifier: Modifier = Modifier,
    list: List<PickerItem> = emptyList(),
    index: Int = 0,
    onSelected: (Int, PickerItem) -> Unit = { _, _ -> },
    onDismiss: () -> Unit = {},
) {
    // The caller's modifier is chained after the full-width white background with rounded top
    // corners, so it can add to those settings but cannot remove them.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .then(modifier)
    ) {
        // The index passed to onSelected and compared with index is the position in list, so
        // index must use the same zero-based indexing; a value outside the list marks no row as
        // picked.
        items(list.count()) {
            // A tap passes the row's position and entry to onSelected. The picker never changes
            // index itself, so the highlight moves only when the caller recomposes it with a new
            // index.
            PickerChild(modifier = Modifier
                .fillMaxWidth()
                .clickable { onSelected(it, list[it]) }, model = list[it], picked = index == it)
            Divider()
        }
        // The cancel row is a single trailing item after all entries, set apart by a 12 dp
        // divider, so it is shown even when list is empty.
        item {
            Divider(thickness = 12.dp)
            PickerAction(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onDismiss),
                text = "取消"
            )
        }
    }
}

@Composable
fun BirthdayPicker(
    modifier: Modifier = Modifier,
    model: Triple<Int, Int, Int> = Triple(2007, 1, 1),
    cancelButton: Boolean = false,
    confirmButton: Boolean = false,
    onDismiss: () -> Unit = {},
    onSelected: (Int, Int, Int) -> Unit = { _, _, _ -> },
) {
    // This state is remembered from the first model, so a later model argument does not reset it.
    // When there is a confirm button, the wheel listener updates it.
    val mutable = remember {
        mutableStateOf(model)
    }
    Column(modifier = modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without a cancel button, the left slot of the SpaceBetween row is filled by RSpring
            // instead.
            if (cancelButton) TextButton(onClick = onDismiss) {
                Text(
                    text = "取消",
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            } else RSpring()
            Text(
                text = "选择生日",
                color = Color(0xE6000000),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // Confirm reports the buffered triple. If the wheel was never moved, this is still the
            // initial model.
            if (confirmButton) TextButton(onClick = {
                onSelected(
                    mutable.value.first,
                    mutable.value.second,
                    mutable.value.third,
                )
            }) {
                Text(
                    text = "完成",
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            } else RSpring()
        }
        // weight(1f) gives the wheel all the Column height left below the 56 dp header.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            factory = { context ->
                DateWheelLayout(context).apply {
                    // The factory runs only when the view is first created and there is no update
                    // block. The visible count, range, default date and listener are therefore
                    // fixed from the arguments at that moment, and new model values on
                    // recomposition do not move the wheel.
                    setVisibleItemCount(5)
                    // The upper bound of the range equals the default model, so with default
                    // arguments the wheel opens on the latest selectable day.
                    setRange(
                        DateEntity.target(1970, 1, 1),
                        DateEntity.target(2007, 1, 1),
                    )
                    setDefaultValue(DateEntity.target(model.first, model.second, model.third))
                    // With a confirm button, wheel changes are only buffered in mutable and
                    // reported when "完成" is tapped; without one, every wheel change is passed
                    // straight to onSelected.
                    if (confirmButton) setOnDateSelectedListener { year, month, day ->
                        mutable.value = Triple(year, month, day)
                    } else setOnDateSelectedListener { year, month, day ->
                        onSelected(year, month, day)
                    }
                }
            },
        )
    }
}

@Composable
fun TheBottomSheet(
    visibility: MutableState<Boolean> = mutableStateOf(false),
    draggable: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The sheet opens expanded with skipCollapsed set. Every dismiss request only writes false
    // into visibility; this function never reads that state, so whoever owns it decides whether
    // the sheet stays composed.
    BottomSheetDialog(
        onDismissRequest = { visibility.value = false },
        properties = BottomSheetDialogProperties(
            behaviorProperties = BottomSheetBehaviorProperties(
                state = BottomSheetBehaviorProperties.State.Expanded,
                isDraggable = draggable,
                skipCollapsed = true,
            ),
            dismissOnClickOutside = dismissOnClickOutside,
            enableEdgeToEdge = true,
        ),
        content = content
    )
}

@Composable
fun TheBottomSheet(
    draggable: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    // This uses the same expanded, edge-to-edge sheet setup as the state-based overload, but a
    // dismiss request calls onDismiss, leaving closing entirely to the caller.
    BottomSheetDialog(
        onDismissRequest = onDismiss,
        properties = BottomSheetDialogProperties(
            behaviorProperties = BottomSheetBehaviorProperties(
                state = BottomSheetBehaviorProperties.State.Expanded,
                isDraggable = draggable,
                skipCollapsed = true,
            ),
            dismissOnClickOutside = dismissOnClickOutside,
            enableEdgeToEdge = true,
        ),
        content = content
    )
}
