/*
 * Shows a call's price and, optionally, how much call time the balance covers. Cost loads the call
 * detail for roomId through Coroutines.io, but only when the cost feature flag is on. It picks the
 * price that matches the call type and reveals the column once loaded, or right away in preview.
 * RestVal turns balance and price into a whole count and calls onLackOfBalance once when that
 * count drops below 3.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.httpCallDetail
import com.selvovel.nuanxin.base.Coroutines

@Composable
fun Cost(
    modifier: Modifier = Modifier,
    roomId: Int,
    target: SocialUser,
    balance: Int? = null,
    transparent: Boolean = false,
    onLackOfBalance: () -> Unit = {},
    inPreview: Boolean = false,
) {
    val costVal = remember { mutableFloatStateOf(0F) }
    val showCostVal = remember { mutableStateOf(false) }

    if (BuildConfig.FEATURE_SHOW_COST) {
        // Keyed on roomId, so the fetch runs again whenever the room changes.
        LaunchedEffect(roomId) {
            Coroutines.io {
                val call = httpCallDetail(roomId).getOrNull()
                // With no call detail the cost stays hidden, except in preview, where it shows as
                // 0.
                if (call != null) {
                    // Type 1 selects yuyin_price; every other type selects shipin_price.
                    costVal.floatValue = if (call.type == 1) target.yuyin_price else target.shipin_price
                    showCostVal.value = true
                }
            }
        }
    }

    // showCostVal is set only by the fetch, so with the cost flag off only preview shows this.
    if (showCostVal.value || inPreview) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CostVal(transparent = transparent, costVal = costVal.floatValue)
            if (balance != null) {
                RestVal(balance = balance, costVal = costVal.floatValue, onLackOfBalance = onLackOfBalance)
            }
        }
    }
}


@Composable
private fun RestVal(
    balance: Int,
    costVal: Float,
    onLackOfBalance: () -> Unit = {},
) {
    // The price is floored at 1 so a price of 0 cannot divide by zero; balance 250 at price 100
    // gives 2.5, truncated to 2.
    val restVal = remember(balance, costVal) {
        val coerceAtLeast = costVal.coerceAtLeast(1F)
        val vv = balance / coerceAtLeast
        vv.toInt()
    }
    // Remembered so the callback fires at most once while this composable stays, even if restVal
    // changes later.
    val invoked = remember { mutableStateOf(false) }
    LaunchedEffect(restVal) {
        if (restVal < 3 && !invoked.value) {
            onLackOfBalance()
            invoked.value = true
        }
    }
    // The flag only hides the text; the low-balance callback above runs either way.
    if (BuildConfig.FEATURE_SHOW_REMAIN_CALL_TIME) {
        VSpacer(16.dp)

        TheButton(
            modifier = Modifier
                .wrapContentWidth()
                .height(38.dp)
                .background(color = Color.Black, shape = RoundedCornerShape(50))
                .padding(horizontal = 12.dp, vertical = 0.dp)
        ) {
            Text(
                text = "剩余通话时间 ${restVal.asMinutes()}",
                color = Color.White,
                fontSize = 12.sp,
            )
        }
    }
}
