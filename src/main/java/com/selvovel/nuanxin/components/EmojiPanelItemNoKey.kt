package com.selvovel.nuanxin.components

/** Returns null for any item of [EmojiPanel]'s grid. */
internal object EmojiPanelItemNoKey {
    /**
     * Takes any item and always returns null.
     */
    operator fun invoke(item: Any?): Any? = null
}
