/*
 * Holds a list-valued async load in the same pending, result and error shape, but with a mutable
 * list that the edit methods write into. An edit returns a new success instance built from a copy
 * of the list, since success calls toMutableList, or returns this when there is nothing to change.
 */
package com.selvovel.nuanxin

class AsyncListData<T>(val pending: Boolean = false, val result: MutableList<T>? = null, val error: Throwable? = null) {
    companion object {
        fun <T> pending(): AsyncListData<T> {
            return AsyncListData(true)
        }

        fun <T> success(result: List<T>): AsyncListData<T> {
            return AsyncListData(false, result.toMutableList())
        }

        fun <T> failure(error: Throwable): AsyncListData<T> {
            return AsyncListData(false, null, error)
        }
    }

    /**
     * result must be non-null whenever other is non-empty, because of result!!; for example, [a,
     * b] appended with [c] gives a new instance holding [a, b, c].
     */
    fun append(other: List<T>): AsyncListData<T> {
        return if (other.isNotEmpty()) {
            val newResult = mutableListOf<T>()
            newResult.addAll(result!!.toList())
            newResult.addAll(other)
            success(newResult)
        } else {
            this
        }
    }

    /**
     * Replaces only the first element equal to old, and writes into this instance's list in place
     * before success copies it.
     */
    fun update(old: T, o: T): AsyncListData<T> {
        if (result != null) {
            val index = result.indexOf(old)
            if (index != -1) {
                result[index] = o
                return success(result)
            }
        }
        return this
    }

    /**
     * Every matching element is replaced by o of itself, not just the first. A fresh instance is
     * returned even when nothing matched.
     */
    fun update(o: (T) -> T, predicate: (T) -> Boolean): AsyncListData<T> {
        if (result != null) {
            result.forEachIndexed { index, t ->
                if (predicate(t)) {
                    result[index] = o(t)
                }
            }
            return success(result)
        }
        return this
    }

    /**
     * Removes the first equal element; if none matched, or result is null, the same instance comes
     * back.
     */
    fun remove(item: T): AsyncListData<T> {
        if (result?.remove(item) == true) {
            return success(result!!)
        }
        return this
    }
}
