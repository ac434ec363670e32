/*
 * Binds one Dynamic to a like toggle, so invoking this action passes that Dynamic on.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class LikeAction(
    private val toggleLikeDynamic: (Dynamic) -> Unit,
    private val dynamic: Dynamic
) :
    () -> Unit {
    override fun invoke() {
        toggleLikeDynamic(dynamic)
    }
}
