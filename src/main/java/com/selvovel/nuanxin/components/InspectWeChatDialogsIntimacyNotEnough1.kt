/*
 * Holds a shared no-op lambda that takes no arguments and does nothing.
 */
package com.selvovel.nuanxin.components

internal val InspectWeChatDialogsIntimacyNotEnough1 = {}
