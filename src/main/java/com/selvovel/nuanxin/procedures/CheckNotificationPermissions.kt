/*
 * Reuses the CheckPermissions request flow with a fixed pair of notification permissions and the
 * default no-op completion callback.
 */
package com.selvovel.nuanxin.procedures

import android.Manifest
import com.selvovel.nuanxin.components.BaseActivity

class CheckNotificationPermissions(host: BaseActivity) : CheckPermissions(
    host, NOTIFICATION_RELATED_PERMISSIONS
) {
    companion object {
        val NOTIFICATION_RELATED_PERMISSIONS = arrayOf(
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
        )
    }
}
