/*
 * Runs a suspending operation on the IO dispatcher and delivers its Result on the main thread,
 * showing the host activity's HUD around the call when hud is true.
 */
package com.selvovel.nuanxin

import com.selvovel.nuanxin.components.BaseActivity
import com.selvovel.nuanxin.utils.handleException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AsyncOperation<P, R>(
    private val host: BaseActivity,
    private val hud: Boolean = true,
    private val operation: suspend (P) -> Result<R>,
    private val failure: ((Throwable) -> Unit)? = null,
    private val onSuccess: ((R, P) -> Unit)? = null
) {
    fun call(parameter: P) {
        if (hud) host.showHud()
        CoroutineScope(Dispatchers.IO).launch {
            val result = operation(parameter)
            // Callbacks and HUD calls touch the activity, so they are switched back to the main
            // thread after the IO work finishes.
            CoroutineScope(Dispatchers.Main).launch {
                if (result.isFailure) {
                    val e = result.exceptionOrNull()!!
                    // Without a failure callback, errors go to the host's handleException.
                    if (failure != null) failure.invoke(e)
                    else host.handleException(e)
                } else onSuccess?.invoke(result.getOrNull()!!, parameter)
                if (hud) {
                    delay(200)
                    host.hideHud()
                }
            }
        }
    }
}
