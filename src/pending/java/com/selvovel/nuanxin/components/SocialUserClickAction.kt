/*
 * Binds one SocialUser to a click callback so it can run with no arguments.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

private class SocialUserClickAction(
    val onUserClicked: (SocialUser) -> Unit,
    val item: SocialUser
) : () -> Unit {
    override fun invoke() {
        onUserClicked(item)
    }
}
