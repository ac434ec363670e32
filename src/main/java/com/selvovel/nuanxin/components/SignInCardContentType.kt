package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SignItem

// Items carry no content type.
fun SignInCardContentType(items: List<SignItem>): (idx: Int) -> Any? = { idx ->
    items[idx]
    null
}
