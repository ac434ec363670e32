/*
 * Emits a visions section as a lazy-list item. It reads the current AsyncValue result, shows it in
 * UserVisions below a 12dp gap, and passes a handler that opens this user's visions screen.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserVisions
import com.selvovel.nuanxin.composables.AsyncValue

@Composable
fun LazyItemScope.UserVisionsItem(
    userVisions: AsyncValue<UserVisions>,
    context: Context,
    user: SocialUser
) {
    VSpacer(12.dp)
    val modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 0.dp)
        .fillMaxWidth()
        .wrapContentSize()
    // A null result falls back to UserVisions(0f, listOf()), a zero value with an empty list, so
    // the composable always receives data. This local shadows the parameter.
    val userVisions = userVisions.data.value.result ?: UserVisions(0f, listOf())
    val onOpenVisions = OpenVisionsAction(context, user)
    // Same name as the model built above, but this call takes a Modifier, the data and the tap
    // handler.
    UserVisions(modifier, userVisions, onOpenVisions)
}
