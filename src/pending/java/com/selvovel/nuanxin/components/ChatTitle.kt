package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.TouchableOpacity

/**
 * The chat's title: both avatars (each in its avatar box when one is worn) with the intimacy
 * between them; a tap opens the other user's page.
 */
@Composable
fun ChatTitle(
    toLevel: Int,
    myAvatar: String,
    targetAvatar: String,
    myAvatarBox: String?,
    targetAvatarBox: String?,
    intimacy: Float,
    onTap: () -> Unit = { ChatTitleNoOp() },
) {
    TouchableOpacity(onClick = onTap) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ChatTitleAvatar(myAvatar, myAvatarBox)
            Box(
                Modifier
                    .background(Color.White, RoundedCornerShape(50))
                    .padding(horizontal = 4.dp, vertical = 2.dp)
            ) {
                ChatTitleIntimacyText(intimacy)()
            }
            ChatTitleAvatar(targetAvatar, targetAvatarBox)
        }
    }
}

@Composable
private fun ChatTitleAvatar(avatar: String, avatarBox: String?) {
    val context = LocalContext.current
    Box(contentAlignment = Alignment.Center) {
        AsyncImage(
            model = avatar,
            contentDescription = "",
            modifier = Modifier.size(32.dp).clip(CircleShape).background(Color.LightGray, CircleShape),
            contentScale = ContentScale.Crop,
        )
        if (avatarBox != null) {
            AsyncImage(
                model = "android.resource://${context.packageName}/mipmap/$avatarBox",
                contentDescription = "",
                modifier = Modifier.size(40.dp),
            )
        }
    }
}
