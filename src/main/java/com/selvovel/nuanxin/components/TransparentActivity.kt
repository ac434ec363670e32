/*
 * Hosts behaviours the same way as TranslucentActivity but under its own class. Its intent builder
 * writes the same behaviour and arguments extras but targets TransparentActivity.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.os.Bundle

class TransparentActivity: TranslucentActivity() {
    companion object {
        /**
         * 向行为赋予Bundle参数创建intent
         */
        fun <T : Behaviour> intent(context: Context, clazz: Class<T>, arguments: Bundle? = null): Intent {
            val intent = Intent(context, TransparentActivity::class.java)
            intent.putExtra("behaviour", clazz.name)
            arguments?.let { intent.putExtra("arguments", it) }
            return intent
        }
    }
}
