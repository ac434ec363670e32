/*
 * Emits a guardians section as a lazy-list item. It reads the loader's current result, shows it in
 * UserGuardians below a 12dp gap, and passes a handler that opens the guardians screen for this
 * user.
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
import com.selvovel.nuanxin.api.Guardian
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.AsyncListLoader

@Composable
fun LazyItemScope.UserGuardiansItem(
    guardians: AsyncListLoader<Guardian>,
    context: Context,
    user: SocialUser
) {
    VSpacer(12.dp)
    val modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 0.dp)
        .fillMaxWidth()
        .wrapContentSize()
    // This local shadows the loader parameter, so from here on guardians is the list. A null
    // result becomes an empty list, so UserGuardians is still composed, with no entries.
    val guardians = guardians.data.value.result ?: listOf()
    UserGuardians(
        modifier,
        guardians,
        onViewUserGuardians = OpenGuardiansAction(context, user)
    )
}
