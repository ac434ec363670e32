/*
 * Form-change callback that discards every LoginInfo it receives.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo

internal val NoOpLoginInfoConsumer = { _: LoginInfo ->

}
