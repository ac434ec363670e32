package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.utils.int

/**
 * Stores the requested video toggle as is_shipin, 1 when enabled and 0 otherwise; the request's
 * result is ignored.
 */
class ToggleVideoCallLoginUpdater(private val activity: MainActivity) : (Boolean, Boolean) -> Unit {
    override fun invoke(result: Boolean, requested: Boolean) {
        activity.login.value = activity.login.value.copy(
            is_shipin = requested.int(1, 0)
        )
        // Persists the updated login after assigning it, so the saved copy matches the state.
        activity.memo(LoginInfo::class.java, activity.login.value)
    }
}
