package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

/**
 * A SocialUser callback that ignores its argument and returns Unit.
 */
object AlbumMediaIgnore : (SocialUser) -> Unit { override fun invoke(it: SocialUser) = Unit }
