package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.utils.int

/**
 * Stores the voice toggle as is_yuyin, 1 when enabled, 0 otherwise; requested is ignored here.
 */
class ToggleVoiceCallLoginUpdater(private val activity: MainActivity) : (Boolean, Boolean) -> Unit {
    override fun invoke(requested: Boolean, enabled: Boolean) {
        activity.login.value = activity.login.value.copy(
            is_yuyin = enabled.int(1, 0)
        )
        // Saves the updated login so the mic setting persists beyond this state.
        activity.memo(LoginInfo::class.java, activity.login.value)
    }
}
