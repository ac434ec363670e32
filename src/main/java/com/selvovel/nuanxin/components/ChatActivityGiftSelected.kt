/*
 * Handles a gift choice by closing the gift picker and passing the gift and its quantity to the
 * activity's send-gift operation.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.Gift

internal class ChatActivityGiftSelected(
    private val giftPickerVisibility: MutableState<Boolean>,
    private val activity: ChatActivity
) : (Gift, Int) -> Unit {
    override fun invoke(gift: Gift, quantity: Int) {
        giftPickerVisibility.value = false
        // The pair packs both values into the single argument that opSendGift.call takes.
        activity.opSendGift.call(gift to quantity)
    }
}
