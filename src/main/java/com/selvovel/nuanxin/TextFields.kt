/*
 * Two Compose overloads of a borderless text input built on BasicTextField: one takes a plain
 * String and the other a TextFieldValue, which also carries selection. Neither keeps text state of
 * its own. Each edit goes to the caller's onValueChange, and the field shows only what the caller
 * passes back as value. Each overload wraps the field in a Box and attaches a remembered
 * FocusRequester, so that a LaunchedEffect keyed on autoFocus can request or free focus. A
 * placeholder Text is drawn while the current text is empty.
 */
package com.selvovel.nuanxin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * String overload with a fixed 36.dp height. The caller's modifier is applied first, and then
 * fillMaxWidth and the height are added after it. maxLines follows singleLine unless given: true
 * yields 1 and false yields Int.MAX_VALUE. The optional prefix is drawn inside the decoration, to
 * the left of the text area.
 */
@Composable
fun TheTextField(
    modifier: Modifier = Modifier,
    value: String = "",
    placeholder: String = "",
    singleLine: Boolean = true,
    enableClear: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onValueChange: (String) -> Unit,
    cursorColor: Color = Color.Black,
    textColor: Color = Color.Black,
    textAlign: TextAlign = TextAlign.Start,
    placeholderColor: Color = Color.Gray,
    alignment: Alignment = Alignment.CenterStart,
    fontSize: TextUnit = 16.sp,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    minLines: Int = 1,
    autoFocus: Boolean = false,
    onFocusChanged: (FocusState) -> Unit = {},
    prefix: @Composable() (() -> Unit)? = null
) {
    Box(modifier = modifier.fillMaxWidth().height(36.dp), contentAlignment = Alignment.CenterEnd) {
        // remember keeps one FocusRequester across recompositions, so the effect and the
        // focusRequester modifier always refer to the same instance.
        val focusRequester = remember { FocusRequester() }
        // Keyed on autoFocus, the effect runs on first composition and again only when autoFocus
        // flips. For example, false to true requests focus, and true to false frees it. It runs
        // after composition, so the modifier is attached before requestFocus is called.
        LaunchedEffect(autoFocus) {
            if (autoFocus) focusRequester.requestFocus()
            else{
                focusRequester.freeFocus()
            }
        }
        BasicTextField(
            value =value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().fillMaxHeight().focusRequester(focusRequester).onFocusChanged(onFocusChanged),
            textStyle = TextStyle(
                color = textColor,
                fontSize = fontSize,
                textAlign = textAlign,
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            visualTransformation = visualTransformation,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With no prefix, the text area gets the whole row. Otherwise the weight(1f)
                    // Box takes whatever width the prefix leaves.
                    prefix?.invoke()
                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        contentAlignment = alignment
                    ) {
                        innerTextField()
                        // The test uses the caller's raw value, so a visualTransformation does not
                        // change when the placeholder appears. The placeholder is drawn after
                        // innerTextField, so it stacks on top of it within the same Box.
                        if (value.isEmpty()) {
                            Text(
                                text = placeholder,
                                modifier = Modifier.fillMaxWidth(),
                                color = placeholderColor,
                                fontSize = fontSize,
                                textAlign = textAlign
                            )
                        }
                    }
                }
            }
        )

    }
}
/**
 * TextFieldValue overload. No height is imposed, and singleLine is not passed, so line limits come
 * only from maxLines and minLines. The placeholder is drawn outside the decoration box, and this
 * overload has no prefix slot.
 */
@Composable
fun TheTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue =TextFieldValue(""),
    onValueChange: (TextFieldValue) -> Unit,
    onFocusChanged: ((FocusState) -> Unit)? ={},
    placeholder: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    cursorColor: Color = Color.Black,
    textColor: Color = Color.Black,
    textAlign: TextAlign = TextAlign.Start,
    placeholderColor: Color = Color.Gray,
    alignment: Alignment = Alignment.TopStart,
    fontSize: TextUnit = 16.sp,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    autoFocus:Boolean =false
) {
    // The 4.dp horizontal padding and fillMaxWidth come before then(modifier), so they apply ahead
    // of the caller's modifier. The caller's modifier wraps the already padded Box.
    Box(modifier =Modifier.padding(horizontal = 4.dp, vertical = 0.dp).fillMaxWidth().then(modifier),contentAlignment =alignment) {
        val scope = rememberCoroutineScope()
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(autoFocus){
            if(autoFocus)focusRequester.requestFocus() else focusRequester.freeFocus()
        }
        // Keyed on onFocusChanged, this lambda stays the same object as long as the same callback
        // is passed. A null callback makes it a no-op, and the trailing Unit fixes its return type
        // to Unit.
        val focusChangedHandler = remember(onFocusChanged) {
            { focusState: FocusState -> onFocusChanged?.invoke(focusState); Unit }
        }
        BasicTextField(
            value = value,
            onValueChange =onValueChange,
            modifier = Modifier.fillMaxWidth().fillMaxHeight().onFocusChanged(focusChangedHandler).focusRequester(focusRequester),
            textStyle = TextStyle(
                color = textColor,
                fontSize = fontSize,
                textAlign = textAlign,
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            maxLines =maxLines,
            minLines =minLines,
            visualTransformation =visualTransformation,
            cursorBrush =SolidColor(cursorColor),
            decorationBox = {innerTextField ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Box(
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        contentAlignment =alignment
                    ) {
                        innerTextField()
                    }
                }
            }
        )
        // The placeholder is a sibling of BasicTextField in the outer Box. It is therefore
        // positioned by that Box's alignment, and it draws over the field only while value.text is
        // empty.
        if (value.text.isEmpty()) {
                Text(
                    text = placeholder,
                    color =placeholderColor,
                    fontSize =fontSize,
                    textAlign = textAlign
                )
            }
    }
}
