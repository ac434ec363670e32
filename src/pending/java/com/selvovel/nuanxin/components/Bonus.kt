package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.selvovel.nuanxin.BonusDescriptor
import com.selvovel.nuanxin.utils.showV2Dialog

class Bonus(host: TransparentActivity, arguments: Bundle?): Behaviour(host, arguments) {
    @Composable override fun Build() {
        val context = LocalContext.current
        LaunchedEffect(Unit) {
            context.showV2Dialog(V2Dialog(false) {
                // Fails with a null pointer if the caller passes no "bonus" parcelable; start must
                // always supply one.
                val bonus = arguments?.getParcelable<BonusDescriptor>("bonus")!!
                // Dismissing the dialog finishes the transparent host, so no empty activity is
                // left behind.
                BonusDialog(model = bonus, onDismiss = remember(this@Bonus) { { host.finish() } })
            })
        }
    }

    companion object {
        fun start(context: Context, arguments: Bundle?) {
            context.startActivity(TransparentActivity.intent(context, Bonus::class.java, arguments).apply {
                // NEW_TASK lets this start from a non-activity context; SINGLE_TOP avoids stacking
                // a second copy on top of itself.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
    }
}
