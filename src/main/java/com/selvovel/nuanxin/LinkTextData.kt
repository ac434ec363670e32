/*
 * Describes one piece of link text; only pieces with both tag and annotation are clickable and
 * coloured.
 */
package com.selvovel.nuanxin

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString

data class LinkTextData(
    val text: String,
    val tag: String? = null,
    val annotation: String? = null,
    val onClick: ((AnnotatedString.Range<String>) -> Unit)? = null,
    val color: Color = Color.Gray,
)
