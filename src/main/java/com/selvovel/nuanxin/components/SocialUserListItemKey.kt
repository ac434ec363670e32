/*
 * Turns a per-user key function into a function of list index over a fixed user list.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

/**
 * 按下标取出用户，并交给 key 函数计算该列表项的 key。
 */
private class SocialUserListItemKey(
    val key: (SocialUser) -> Any?,
    val items: List<SocialUser>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws from the list lookup.
        return key(items[index])
    }
}
