/*
 * Singleton callback that takes a PersonVideo and discards it without side effects.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.PersonVideo

internal object PreviewV2VideoCallback : (PersonVideo) -> Unit {
    override fun invoke(it: PersonVideo) {}
}
