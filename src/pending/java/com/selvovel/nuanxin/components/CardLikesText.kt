/*
 * Row content that shows model.dianzan_num as 14 sp text in translucent black, unless the composer
 * lets it skip.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.api.Dynamic

internal class CardLikesText(private val model: Dynamic) : Function3<RowScope, Composer?, Int, Unit> {
    override fun invoke(
        p1: RowScope,
        p2: Composer?,
        p3: Int
    ) {
        val it: Composer? = p2
        // The !! on p2 runs only when the mask test passes; e.g. p3 = 16 masks to 16 and may skip,
        // p3 = 1 masks to 1 and goes straight to Text.
        if ((p3 and 0x51 == 16) && it!!.skipping) {
            it.skipToGroupEnd()
        } else {
            // Both trace calls are guarded alike, keeping the trace section balanced around Text.
            if (isTraceInProgress()) {
                traceEventStart(-1909705778, p3, -1, "com.selvovel.nuanxin.components.V3DynamicCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (V3DynamicList.kt:405)")
            }
            Text("${model.dianzan_num}", color = Color(0x99000000), fontSize = 14.sp)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
