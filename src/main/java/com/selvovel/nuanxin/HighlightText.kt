/*
 * Builds text for a text field with colour spans on words that start with '#' or '@'. withStyle
 * works through one anchor at a time. It records each span and then appends the text and adds the
 * styles in a single step.
 */
package com.selvovel.nuanxin

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Initially the caret sits at offset 0.
 */
fun styledText(value: String, selection: TextRange = TextRange(0)): TextFieldValue =
    TextFieldValue(withStyle(value).toAnnotatedString(), selection)


/**
 * 使文本具有格式
 */
fun withStyle(
    text: String,
    from: Int = 0,
    anchors: Array<Char> = arrayOf('#', '@'),
    anchorIndex: Int = 0,
    spans: MutableList<Pair<Int, Int>> = mutableListOf(),
    builder: AnnotatedString.Builder = AnnotatedString.Builder(),
): AnnotatedString.Builder {
    // Every anchor has been scanned, so the text is appended once and each recorded span gets the
    // colour.
    if (anchorIndex == anchors.size) {
        builder.append(text)
        spans.forEach {
            builder.addStyle(SpanStyle(color = Color(0xffe86bfc)), it.first, it.second)
        }
        return builder
    }

    // Moving to the next anchor drops `from`, so that anchor's scan starts again at 0.
    val index = text.indexOf(anchors[anchorIndex], from)
    if (index < 0) {
        return withStyle(text, anchors = anchors, anchorIndex = anchorIndex + 1, spans = spans, builder = builder)
    }
    // A word runs up to the next space. In "hi #tag x", '#' is at 3 and the space at 7, so the
    // span is 3..7, which covers "#tag". A word with no space after it gets no colour.
    val endIndex = text.indexOf(" ", index)
    if (endIndex < 0) {
        return withStyle(text, anchors = anchors, anchorIndex = anchorIndex + 1, spans = spans, builder = builder)
    }
    spans.add(index to endIndex)
    return withStyle(text, anchors = anchors, anchorIndex = anchorIndex, from = endIndex, spans = spans, builder = builder)
}
