/*
 * Builds a collapsible search bar: TheSearchBar keeps a remembered boolean and shows either
 * TheSearchButton, a tappable label, or TheSearchInput, a real text field with a cancel action.
 * The typed text is not stored here. It goes to the caller through onValueChanged and comes back
 * as value, so the caller owns it. Tapping the button flips the flag to show the input, and cancel
 * flips it back before running the caller's onCancel. Two previews render the collapsed bar and
 * the bare input.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheTextField
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer

/**
 * 折叠式搜索框： 平时显示一个按钮式输入框，点击后切换为一个可实际输入的输入框。
 * @param opened 是否默认打开显示输入框
 * @param cursorColor 光标颜色
 *
 * */
@Composable
fun TheSearchBar(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    backgroundColor: Color = Color(0xFFF5F5F5),
    shape: Shape = RoundedCornerShape(50),
    textColor: Color = Color(0xFF86909C),
    buttonText: String = "搜索",
    buttonTextColor: Color = Color.Black,
    cursorColor: Color? = null,
    opened: Boolean = false,
    autoFocus: Boolean = false,
    value: String,
    onValueChanged: (value: String) -> Unit,
    onCancel: () -> Unit = {}
) {
    // Keying remember on opened resets the flag whenever the caller passes a different opened
    // value. Taps in between survive recomposition. Cancel does not clear value, so the caller
    // must reset the text in onCancel if it wants that.
    val showInput = remember(opened) {
        mutableStateOf(opened)
    }
    Box(modifier = modifier, contentAlignment = alignment) {
        if (showInput.value) {
            // A null cursorColor falls back to black. No onSearch is passed, so the keyboard's
            // search action uses TheSearchInput's default.
            TheSearchInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor, shape),
                value = value,
                placeholder = buttonText,
                textColor = textColor,
                cursorColor = cursorColor ?: Color.Black,
                buttonTextColor = buttonTextColor,
                onValueChanged = onValueChanged,
                autoFocus = autoFocus,
                onCancel = { showInput.value = !showInput.value; onCancel() },
            )
        } else {
            // The button gets the same width, background and shape as the input, so only the
            // contents change when the two are swapped.
            TheSearchButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor, shape),
                alignment = alignment,
                text = buttonText,
                onClick = { showInput.value = !showInput.value }
            )
        }
    }
}

@Composable
fun TheSearchButton(
    modifier: Modifier = Modifier,
    alignment: Alignment? = Alignment.Center,
    text: String = "搜索",
    onClick: () -> Unit = {}
) {
    // The button row's 36dp height matches TheSearchInput's row height, so toggling does not shift
    // the layout around it. A null alignment falls back to Center.
    TouchableOpacity(
        modifier = modifier
            .padding(horizontal = 12.dp)
            .height(36.dp),
        contentAlignment = alignment ?: Alignment.Center,
        onClick = onClick
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            MipmapImage(
                id = R.mipmap.ic_search_v2,
                modifier = Modifier.size(16.dp)
            )
            VSpacer(2.dp)
            Text(
                text = text,
                color = Color(0xFF86909C),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
fun TheSearchInput(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String = "",
    textColor: Color = Color(0xFF86909C),
    cursorColor: Color = Color.Black,
    buttonTextColor: Color = Color.Black,
    onSearch: () -> Unit = {},
    onValueChanged: (value: String) -> Unit = {},
    onCancel: () -> Unit = {},
    autoFocus: Boolean = false,
    showCancelButton: Boolean = true,
) {
    // The row is fixed at 36dp high. TheSearchBar relies on this to match the collapsed button.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) makes the field take all the width left after the cancel button and its
        // spacer are measured.
        TheTextField(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = 12.dp),
            value = value,
            onValueChange = onValueChanged,
            placeholder = placeholder,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            cursorColor = cursorColor,
            textColor = textColor,
            fontSize = 14.sp,
            autoFocus = autoFocus,
            keyboardActions = KeyboardActions(onSearch = { onSearch() }),
            placeholderColor = buttonTextColor.copy(alpha = 0.7f)
        )
        // TheSearchBar always leaves this on, because the cancel button is its only way back to
        // the collapsed state.
        if (showCancelButton) {
            TouchableOpacity(modifier = Modifier.padding(start = 12.dp), onClick = onCancel) {
                Text(
                    text = "取消",
                    color = buttonTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            HSpacer(16.dp)
        }
    }
}

@Preview
@Composable
fun PreviewTheSearchButton() {
    // With opened at its default of false, this preview shows the collapsed button state.
    TheSearchBar(
        value = "",
        onValueChanged = {}
    )
}

@Preview
@Composable
fun PreviewTheSearchInput() {
    // With an empty value and the default empty placeholder, this preview shows only the field and
    // the cancel button.
    TheSearchInput(value = "")
}
