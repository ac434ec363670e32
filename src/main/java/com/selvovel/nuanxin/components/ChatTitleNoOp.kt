package com.selvovel.nuanxin.components

/**
 * No-op callback used by [ChatTitle].
 */
internal object ChatTitleNoOp {
    /**
     * Does nothing, so a caller can pass it where a callback is required without any effect.
     */
    operator fun invoke() {}
}
