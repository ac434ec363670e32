/*
 * Hooks for jLogin. Only logo() must be implemented; agreements default to empty and every event
 * hook does nothing.
 */
package com.selvovel.lib3rd

interface JCallback {

    fun logo(): String

    val agreements: List<Agreement>
        get() = emptyList()

    fun onResult(result: Result<String>) {
    }

    fun onCanceled() {}

    fun onNotSupport() {}

    fun onLoginActivityStarted() {}

    fun onLoginWithOtherMethods() {}
}
