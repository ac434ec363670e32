/*
 * Represents one async load as a pending flag, a result or an error; each companion factory sets
 * just one and leaves the others at their defaults.
 */
package com.selvovel.nuanxin

open class AsyncData<T>(val pending: Boolean = false, val result: T? = null, val error: Throwable? = null) {
    companion object {
        fun <T> pending(): AsyncData<T> {
            return AsyncData(true)
        }

        fun <T> success(result: T): AsyncData<T> {
            return AsyncData(false, result)
        }

        fun <T> failure(error: Throwable): AsyncData<T> {
            return AsyncData(false, null, error)
        }
    }
}
