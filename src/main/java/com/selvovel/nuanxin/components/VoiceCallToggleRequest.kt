package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.toggleCall

/**
 * Only the voice flag is passed; on success the result carries the requested state.
 */
fun voiceCallToggleRequest(enabled: Boolean): Result<Boolean> = toggleCall(voice = enabled).map { enabled }
