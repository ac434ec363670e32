/*
 * Sends the sign request for one item's date and waits for its result, then runs SignResultBlock
 * inside Coroutines.ui with the same context, item and counter; execute is a suspend function, so
 * it must be called from a coroutine.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import androidx.compose.runtime.MutableIntState

import com.selvovel.nuanxin.api.SignItem
import com.selvovel.nuanxin.api.httpDoSign
import com.selvovel.nuanxin.base.Coroutines

internal class DoSignBlock(
    private val item: SignItem,
    private val context: Context,
    private val modifications: MutableIntState,
) {
    suspend fun execute() {
        val theResult = httpDoSign(item.date)
        Coroutines.ui {
            SignResultBlock(context, theResult, item, modifications).execute()
        }
    }
}
