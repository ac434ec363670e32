/*
 * Singleton callback accepting a PersonImage and ignoring it; invoking it changes nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.PersonImage

internal object PreviewV2ImageCallback : (PersonImage) -> Unit {
    override fun invoke(it: PersonImage) {}
}
