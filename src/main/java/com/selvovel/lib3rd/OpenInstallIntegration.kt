/*
 * prepare runs OpenInstall.preInit, then init. resolve fetches the install data, parses its data
 * field as JSON and passes the invite_code value to callback. When no data comes back, callback is
 * never called.
 */
package com.selvovel.lib3rd

import android.content.Context
import com.fm.openinstall.OpenInstall
import org.json.JSONObject

object OpenInstallIntegration {

    fun prepare(context: Context) {
        OpenInstall.preInit(context)
        OpenInstall.init(context)
    }

    fun resolve(callback: (String?) -> Unit) {
        OpenInstall.getInstall { installData, _ ->
            if (installData != null) {
                val data = installData.data
                if (data != null) {
                    callback(JSONObject(data).optString("invite_code"))
                }
            }
        }
    }
}
