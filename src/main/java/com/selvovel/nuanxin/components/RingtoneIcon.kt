/*
 * Draws the ringtone toggle as an icon with a label, both picked from the same flag so they always
 * switch together.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable

import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

class RingtoneIcon(private val ringtone: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        VerticalCompoundText(
            icon = if (ringtone) R.mipmap.ic_call_ringtone_on else R.mipmap.ic_call_ringtone_off,
            text = { RingtoneLabel(ringtone)() }
        )

    }
}
