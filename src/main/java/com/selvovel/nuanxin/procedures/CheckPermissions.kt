/*
 * Checks a fixed set of permissions and, if any is missing, shows a declaration on the host and
 * requests the whole set through an activity result launcher. The launcher's callback clears that
 * declaration and reports success only when every returned permission was granted. It also passes
 * along the Bundle saved by the last run call. The launcher is registered in the constructor, so
 * instances must be created before the host is started, as AndroidX requires.
 */
package com.selvovel.nuanxin.procedures

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.selvovel.nuanxin.components.BaseActivity

open class CheckPermissions(
    host: BaseActivity,
    private val permissions: Array<String>,
    private val complete: (success: Boolean, args: Bundle?) -> Unit = { _, _ -> }
) :
    ActivityProcedure(host) {
    private val launcher =
        host.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // all on an empty result map is true, so an empty result counts as success.
            val success = it.values.all { granted -> granted }
            host.clearPermissionsDeclare()
            complete(success, args)
        }

    // Saved here because the launcher callback has no other access to the caller's Bundle.
    private var args: Bundle? = null

    override fun run(args: Bundle?) {
        this.args = args
        launcher.launch(permissions)
    }

    /**
     * 检查是否有权限，权限不足则向用户解释原因并且请求授权。
     * @param args 传递给[complete]的参数
     * @param declare 对权限的声明，如果权限未被用户批准，此消息会在权限授予流程被手动调起时一并提供给用户
     */
    fun run(args: Bundle? = null, declare: String? = null) {
        // The first missing permission triggers one request for the whole set; if none is missing,
        // complete runs immediately with true.
        for (permission in permissions) {
            if (host.checkSelfPermission(
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                host.showPermissionsDeclare(
                    declare ?: "该操作需要您的明确授权才能继续"
                )
                run(args)
                return
            }
        }
        complete(true, args)
    }
}
