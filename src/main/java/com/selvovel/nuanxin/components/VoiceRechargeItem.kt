/*
 * Supplies a grid cell with a tappable recharge image that calls the given callback. The image
 * appears only when the FEATURE_V3 build flag is on and a callback was provided; otherwise Content
 * emits nothing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R

class VoiceRechargeItem(
    private val onRecharge: (() -> Unit)?
) {
    @Composable
    fun LazyGridItemScope.Content() {
        // Because onRecharge is a private val, this null check smart-casts it so it can be passed
        // as the non-null onClick.
        if (BuildConfig.FEATURE_V3 && onRecharge != null) {
            MipmapImage(
                id = R.mipmap.v2_ic_recharge_calling,
                modifier = Modifier.size(59.dp),
                contentScale = ContentScale.Inside,
                onClick = onRecharge
            )
        }
    }
}
