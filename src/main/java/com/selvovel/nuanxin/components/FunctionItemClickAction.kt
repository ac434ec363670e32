/*
 * Turns a per-item callback into a no-argument action bound to one FunctionItem.
 */
package com.selvovel.nuanxin.components

internal class FunctionItemClickAction(
    private val onItemClicked: (FunctionItem) -> Unit,
    private val item: FunctionItem
) : () -> Unit {
    override fun invoke() {
        onItemClicked(item)
    }
}
