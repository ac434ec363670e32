/*
 * Exposes the DialogProvider as a composition local; reading it with none provided throws
 * IllegalStateException.
 */
@file:JvmName("DialogProviderKt")

package com.selvovel.nuanxin.components

import androidx.compose.runtime.compositionLocalOf

val LocalDialog = compositionLocalOf<DialogProvider> { throw IllegalStateException("not provided") }
