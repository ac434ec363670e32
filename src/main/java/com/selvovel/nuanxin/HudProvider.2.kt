/*
 * Exposes a composition local for HudProvider; reading it with no provider supplied throws.
 */
package com.selvovel.nuanxin

import androidx.compose.runtime.compositionLocalOf

val LocalHud = compositionLocalOf<HudProvider> {
    error("not provided")
}
