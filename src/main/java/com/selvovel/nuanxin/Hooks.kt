/*
 * Each function launches a coroutine on the main dispatcher. It waits until the activity's
 * lifecycle reaches the named state and then runs the block. The new scope is not bound to the
 * activity.
 */
package com.selvovel.nuanxin

import androidx.core.app.ComponentActivity
import androidx.lifecycle.withCreated
import androidx.lifecycle.withResumed
import androidx.lifecycle.withStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ComponentActivity.afterStarted(block: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch { lifecycle.withStarted { block() } }
}

fun ComponentActivity.afterCreated(block: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch { lifecycle.withCreated { block() } }
}

fun ComponentActivity.afterResumed(block: () -> Unit) {
    CoroutineScope(Dispatchers.Main).launch { lifecycle.withResumed { block() } }
}
