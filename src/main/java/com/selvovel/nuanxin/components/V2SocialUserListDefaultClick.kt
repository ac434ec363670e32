/*
 * Default list click handler: accepts a user and ignores it.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

/**
 * 列表点击默认行为。
 */
private object DefaultClick : (SocialUser) -> Unit {
    override fun invoke(user: SocialUser) = Unit
}
