/*
 * Renders one cell of the media grid: it reads the media string at the given index, wraps a
 * CardMediaContent preview in TouchableOpacity together with a CardMediaTapAction for that media
 * and model, and skips the whole cell when the composer reports nothing changed. Changed bits for
 * the scope and index are filled in first, then one masked comparison decides between drawing and
 * skipping.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment

import coil.ImageLoader

import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Dynamic

internal class CardItemsContent(
    private val items: List<String>,
    private val onTapMedia: ((String, List<String>) -> Unit)?,
    private val model: Dynamic, private val imageLoader: ImageLoader
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyGridItemScope,
        p2: Int,
        p3: Composer,
        p4: Int
    ) {
        val itemScope = p1
        val index = p2
        sourceInformation(
            p3,
            "C461@19441L22:LazyGridDsl.kt#7791vq"
        )
        var p4 = p4
        // Low bits are set only when the caller left them empty: 4 if itemScope changed, else 2;
        // e.g. p4 = 0 with an unchanged scope becomes 2.
        if (p4 and 0b1110 == 0) {
            p4 = p4 or if (p3.changed(itemScope)) 4 else 2
        }
        // Same for index in the next bits: 32 if changed, 16 if not, so p4 = 2 with an unchanged
        // index becomes 18.
        if (p4 and 0b01110000 == 0) {
            p4 = p4 or if (p3.changed(index)) 32 else 16
        }
        // For example p4 = 146 masks to 146, equal to 0b010010010, so a skipping composer jumps to
        // the group end; any other masked value draws.
        if (p4 and 0b01011011011 != 0b010010010 || !p3.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    699646206,
                    p4,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:461)"
                )
            }
            // items[p2] throws for an index outside items, so the grid's item count must match
            // items.
            val media = items[p2]

            TouchableOpacity(
                null as androidx.compose.ui.Modifier?,
                Alignment.Center,
                CardMediaTapAction(onTapMedia, media, model),
                false,
                composableLambda(p3, 1788719246, true, CardMediaContent(media, imageLoader)),
                p3,
                24624,
                9
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p3.skipToGroupEnd()
        }
    }
}
