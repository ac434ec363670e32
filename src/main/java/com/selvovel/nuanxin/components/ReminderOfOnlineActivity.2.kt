/*
 * Renders one online-activity reminder as a card, with the model's content text above a wrapping
 * row of one tappable pill per entry in user_list. Taps go back through an optional callback, so
 * the card keeps no state of its own. A preview function feeds it sample data.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.ReminderOfOnline
import com.selvovel.nuanxin.api.SocialUser

/**
 * FlowRow is marked with ExperimentalLayoutApi, so this opt-in is required to use it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun RenderCard(
    modifier: Modifier = Modifier,
    model: ReminderOfOnline,
    onTapUser: ((SocialUser) -> Unit)? = null,
) {
    // The caller's modifier is applied first, outside the full width, white rounded background and
    // 12dp padding added here. Padding after the background keeps the white behind the inset
    // content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = model.content, color = Color.LightGray, fontSize = 14.sp)
        VSpacer(height = 16.dp)
        // Pills wrap onto new lines when a row fills, with 12dp gaps both between pills and
        // between lines. An empty user_list leaves an empty row below the spacer.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Each click lambda captures its own user, and a null onTapUser makes taps do nothing.
            // The border comes before the padding, so the padding sits inside the outline.
            // RoundedCornerShape(50) means 50 percent, which gives fully rounded ends.
            model.user_list.forEach { user ->
                TheButton(
                    Modifier
                        .wrapContentSize()
                        .widthIn(min = 32.dp)
                        .heightIn(min = 28.dp)
                        .border(1.dp, Color.LightGray, RoundedCornerShape(50))
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    onClick = { onTapUser?.invoke(user) }
                ) {
                    // A null nickname shows the fallback text. Long names are cut to one line
                    // ending in an ellipsis.
                    Text(
                        text = user.nickname ?: "???",
                        color = Color(0xFF303030),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewRenderCard() {
    // Eight sample users with repeated names and a shared id of 0 are enough to make the row wrap.
    RenderCard(modifier = Modifier.fillMaxWidth(), model = ReminderOfOnline(
        content = "Content",
        createtime_text = "18:09",
        user_list = listOf(
            SocialUser(0,"李白"),
            SocialUser(0,"杜甫"),
            SocialUser(0,"李商隐"),
            SocialUser(0,"李清照"),
            SocialUser(0,"李白"),
            SocialUser(0,"杜甫"),
            SocialUser(0,"李商隐"),
            SocialUser(0,"李清照"),
        )
    ))
}
