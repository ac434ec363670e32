/*
 * Suspending action that fetches user info and passes it to the stored callback.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.getUserInfo
import kotlinx.coroutines.CoroutineScope

internal class LoginInfoRefreshAction(
    private val onLoginInfoRefreshed: (LoginInfo) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // On failure getOrNull yields null, so the callback is skipped; the scope argument is
        // unused.
        getUserInfo().getOrNull()?.let { onLoginInfoRefreshed(it) }
    }
}
