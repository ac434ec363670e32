package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.utils.int

/**
 * Stores the requested voice toggle as is_yuyin, 1 when enabled, 0 otherwise; the request's result
 * is ignored here.
 */
class ToggleVoiceCallLoginUpdater(private val activity: MainActivity) : (Boolean, Boolean) -> Unit {
    override fun invoke(result: Boolean, requested: Boolean) {
        activity.login.value = activity.login.value.copy(
            is_yuyin = requested.int(1, 0)
        )
        // Saves the updated login so the mic setting persists beyond this state.
        activity.memo(LoginInfo::class.java, activity.login.value)
    }
}
