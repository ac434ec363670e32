/*
 * Binds one SocialUser to a list click callback, so invoking it passes that user on.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

/**
 * 绑定单个用户点击。
 */
private class SocialUserClickAction(
    private val onUserClicked: (SocialUser) -> Unit,
    private val item: SocialUser,
) : () -> Unit {
    override fun invoke() {
        onUserClicked(item)
    }
}
