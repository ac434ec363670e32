package com.selvovel.nuanxin

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * A class representing the position of a tab.
 */
@Immutable
class TabPosition internal constructor(val left: Dp, val width: Dp) {
    /**
     * Calculates the right side of the tab.
     */
    val right: Dp
        get() = left + width

    /**
     * Equality uses left and width only; right is derived from them, so it needs no comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPosition) return false
        return left == other.left && width == other.width
    }

    /**
     * Combines the same two fields as equals, keeping equal positions at equal hash codes.
     */
    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + width.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabPosition(left=$left, right=$right, width=$width)"
    }
}
