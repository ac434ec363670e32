/*
 * Renders UserHomeActivityBody with fixed arguments on a gray background: another user's home, not
 * followed, with hasDelay false.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserDynamicList

/**
 * UserDynamicList gets an empty list, so the body is shown with no dynamic entries.
 */
internal val lambda_20: @Composable () -> Unit = {
    //preview
    UserHomeActivityBody(
        modifier = Modifier.background(Color.Gray),
        isSelfHome = false,
        owner = SocialUser(0, null, 1, null, null, 5, null, null, 1, 1),
        userDynamicList = UserDynamicList(
            1, listOf()
        ), hasDelay = false,
        isFollowed = false
    )
}
