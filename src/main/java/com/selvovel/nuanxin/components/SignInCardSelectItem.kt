/*
 * Builds a click handler that selects the item only when make-up signing is allowed and the item's
 * date is not after today.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.SignItem

/**
 * The dates are compared as strings, letter by letter. This matches calendar order only when both
 * use the same fixed-width, zero-padded format.
 */
fun SignInCardSelectItem(
    allowMakeUp: Boolean,
    item: SignItem,
    today: String,
    theSelectedItem: MutableState<SignItem>
): () -> Unit = {
    if (allowMakeUp && item.date <= today) theSelectedItem.value = item
}
