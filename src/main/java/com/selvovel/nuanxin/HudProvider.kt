/*
 * Shows or hides the HUD through Coroutines.ui and returns its Job. It does nothing when host is
 * not a BaseActivity.
 */
package com.selvovel.nuanxin

import android.content.Context
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.components.BaseActivity
import kotlinx.coroutines.Job

class HudProvider(val host: Context) {
    fun show(): Job = Coroutines.ui { (host as? BaseActivity)?.showHud() }
    fun hide(): Job = Coroutines.ui { (host as? BaseActivity)?.hideHud() }
}
