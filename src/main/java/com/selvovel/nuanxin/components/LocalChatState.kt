/*
 * Mutable chat state holding one Int, -1 by default, which can be changed in place.
 */
package com.selvovel.nuanxin.components

data class LocalChatState(
    var theCurrentPlayingVoiceMsg: Int = -1
)
