/*
 * Default list flirt handler: accepts a user and ignores it.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

/**
 * 列表搭讪默认行为。
 */
private object DefaultFlirt : (SocialUser) -> Unit {
    override fun invoke(user: SocialUser) = Unit
}
