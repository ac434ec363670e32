/*
 * Composes the recharge grid cell as a recharge mipmap image, scaled with ContentScale.Inside,
 * that receives onRecharge. The grid item exists in every case; only its content depends on the
 * build flag and the handler.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.layout.ContentScale
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R

internal class VideoCallingRechargeImage(
    private val onRecharge: (() -> Unit)?
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        composer: Composer,
        i: Int
    ) {
        // For i = 16, masking by 0x51 gives 16, which lets a skipping composer jump straight to
        // the group end.
        if ((i and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(964345722, i, -1, "com.selvovel.nuanxin.components.VideoCalling.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AVCall.kt:406)")
            }
            // The recharge shortcut only shows in V3 builds with a handler
            if (BuildConfig.FEATURE_V3 && onRecharge != null) {
                // onRecharge is passed straight through without being remembered. The null check
                // above smart-casts it to non-null.
                MipmapImage(R.mipmap.v2_ic_recharge_calling, null, null, ContentScale.Inside, 0f, null, onRecharge, composer, 3072, 54)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
