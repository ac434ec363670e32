package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo

/**
 * Pairs the settings to submit with the callback that receives the resulting login info.
 */
data class SubmitInput(val arg: VipFunctionSettings, val cb: (LoginInfo?) -> Unit)
