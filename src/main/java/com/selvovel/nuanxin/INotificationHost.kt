/*
 * Lets a host veto notifications per conversation; the default allows all.
 */
package com.selvovel.nuanxin

interface INotificationHost {
    fun shouldPostNotification(conversationId: Int): Boolean {
        return true
    }
}
