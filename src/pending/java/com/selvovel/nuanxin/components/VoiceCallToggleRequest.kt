package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.toggleCall

/**
 * Only if_mic is passed; other toggleCall parameters keep their defaults.
 */
fun voiceCallToggleRequest(enabled: Boolean): Result<Boolean> = toggleCall(if_mic = enabled)
