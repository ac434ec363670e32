/*
 * Fetches user info into loginInfo; on failure the previous value stays.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.getUserInfo

fun ProfileEditorActivity.loadLoginInfo() {
    getUserInfo().onSuccess { loginInfo.value = it }
}
