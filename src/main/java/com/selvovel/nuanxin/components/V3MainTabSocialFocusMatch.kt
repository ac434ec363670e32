/*
 * A predicate that is true when a Dynamic has the same user_id as the held dynamic.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class V3MainTabSocialFocusMatch(private val dynamic: Dynamic) : (Dynamic) -> Boolean {
    override fun invoke(v: Dynamic): Boolean = v.user_id == dynamic.user_id
}
