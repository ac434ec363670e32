/*
 * Wraps a FunctionItem in a no-argument click handler that passes that item to onItemClicked.
 */
package com.selvovel.nuanxin.components

fun OtherFunctionsCardItemClick(
    onItemClicked: (FunctionItem) -> Unit,
    item: FunctionItem
): () -> Unit = { onItemClicked(item) }
