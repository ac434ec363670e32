/*
 * Provides a small count or dot badge and a box that overlays any badge on the top-end corner of
 * other content. TheBadge sizes itself by whether it was given content, while BadgedBox only
 * positions whatever badge it receives, so the two are usually combined but work independently.
 */
package com.selvovel.nuanxin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * A pill that holds a count; with no content it is a small dot.
 */
@Composable
fun TheBadge(modifier: Modifier = Modifier, backgroundColor: Color = Color.Red, badgeContent: (@Composable RowScope.() -> Unit)? = null) {
    // Without content the minimum is 8 by 8 dp with no padding, which makes a dot; with content it
    // is at least 16 dp and grows sideways with 4 dp of padding, and RoundedCornerShape(50) keeps
    // both ends fully round at any width.
    Row(
        modifier = modifier
            .defaultMinSize(minWidth = if (badgeContent == null) 8.dp else 16.dp, minHeight = if (badgeContent == null) 8.dp else 16.dp)
            .background(backgroundColor, RoundedCornerShape(50))
            .padding(horizontal = if (badgeContent == null) 0.dp else 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        badgeContent?.invoke(this)
    }
}

/**
 * Draws badge over the top end corner of content, moved by offset.
 */
@Composable
fun BadgedBox(modifier: Modifier = Modifier, offset: DpOffset = DpOffset.Zero, badge: @Composable BoxScope.() -> Unit, content: @Composable BoxScope.() -> Unit) {
    Box(modifier = modifier) {
        content()
        // The badge is composed after content, so it draws on top of it; offset moves it from the
        // corner, so DpOffset(4.dp, -4.dp) pushes it right and up, partly outside the box.
        Box(modifier = Modifier.align(Alignment.TopEnd).offset(x = offset.x, y = offset.y)) { badge() }
    }
}
