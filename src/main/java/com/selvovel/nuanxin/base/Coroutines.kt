/*
 * Launches fire-and-forget coroutines on a process-wide scope with either the IO or the main
 * dispatcher, and returns the Job so a caller can cancel it.
 */
package com.selvovel.nuanxin.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Background work (`io`) and the hand-back to the main thread (`ui`), outside any screen's lifetime. */
object Coroutines {
    /**
     * SupervisorJob keeps one failing block from cancelling the scope and with it every other
     * block launched here.
     */
    private val scope = CoroutineScope(SupervisorJob())

    fun io(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.IO, block = block)

    fun ui(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(Dispatchers.Main, block = block)
}
