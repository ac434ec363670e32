/*
 * Posts a new login-expired event to the default EventBus instance.
 */
package com.selvovel.nuanxin

import org.greenrobot.eventbus.EventBus

class LoginExpiredEvent {
    companion object {
        fun post() {
            EventBus.getDefault().post(LoginExpiredEvent())
        }
    }
}
