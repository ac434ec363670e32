/*
 * Renders a list of text pieces as one clickable text. Pieces with both a tag and an annotation
 * become coloured annotated spans. A tap runs onClick for each piece whose tag has an annotation
 * at the tapped offset.
 */
package com.selvovel.nuanxin

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.subtitle1,
    linkTextData: List<LinkTextData>
) {
    val annotatedString = createAnnotatedString(linkTextData)
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style,
    ) { offset ->
        linkTextData.forEach {
            if (it.tag != null && it.annotation != null) {
                // The lookup is by tag only, so pieces that share a tag all fire on a tap over any
                // of their spans. The range passed on carries the annotation and its bounds.
                annotatedString.getStringAnnotations(it.tag, offset, offset).firstOrNull()?.let { range ->
                    it.onClick?.invoke(range)
                }
            }
        }
    }
}

@Composable
private fun createAnnotatedString(
    list: List<LinkTextData>,
): AnnotatedString {
    return buildAnnotatedString {
        list.forEach {
            // A piece missing either field is appended in the default style and never reacts to
            // taps.
            if (it.tag != null && it.annotation != null) {
                pushStringAnnotation(it.tag, it.annotation)
                withStyle(SpanStyle(color = it.color)) {
                    append(it.text)
                }
                // Closes the pushed annotation so it covers only this piece's text.
                pop()
            } else {
                append(it.text)
            }
        }
    }
}
