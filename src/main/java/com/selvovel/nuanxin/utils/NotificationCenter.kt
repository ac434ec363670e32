/*
 * Posts and cancels app notifications that open MainActivity. A notification channel is created on
 * each post on Android O and later, and each notification is tagged with an extra marking it as
 * coming from a message notification.
 */
package com.selvovel.nuanxin.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.selvovel.nuanxin.components.MainActivity

private fun createNotificationChannel(context: Context): String {
    // Channels exist only from Android O on, and on older versions an empty id is returned.
    if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O){
        val channelId = "${context.packageName}.notify"
        val channelName = "新消息"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel = NotificationChannel(channelId, channelName, importance).apply {
            enableLights(true)
            setShowBadge(true)
            // VISIBILITY_SECRET keeps these notifications off the secure lock screen.
            lockscreenVisibility = Notification.VISIBILITY_SECRET
        }
        NotificationManagerCompat.from(context).createNotificationChannel(notificationChannel)
        return channelId
    } else {
        return ""
    }
}

/**
 *
 * 发送系统通知
 * @receiver Context
 * @param title String
 * @param message String
 * @param badge Int
 */
fun Context.postImNotification(notificationId: Int, iconRes: Int, title: String, message: String, badge: Int = 1) {
    try {
        val notificationCompat = NotificationManagerCompat.from(this)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("extra_from_im_notification", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // With request code 0 and FLAG_CANCEL_CURRENT, each post replaces the previous
        // PendingIntent, so every notification opens the same intent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // The channel id given to the builder here is replaced by setChannelId on the next line.
        val notification = NotificationCompat.Builder(this, "新消息通知").apply {
            setChannelId(createNotificationChannel(this@postImNotification))
            setAutoCancel(true)
            setSmallIcon(iconRes)//消息小图标
            setDefaults(Notification.DEFAULT_SOUND)//消息默认提示音乐
            setContentTitle(title)//标题
            setContentText(message)//消息内容
            setContentIntent(pendingIntent)//执行的意图
            setNumber(badge)
        }.build()

        // Nothing is posted when the user has turned notifications off, and any exception is
        // printed instead of being thrown.
        if (notificationCompat.areNotificationsEnabled()) {
            notificationCompat.notify(notificationId, notification)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Cancels the notification that postImNotification posted under this same id.
 */
fun Context.clearImNotification(conversationId: Int) {
    val notificationManager = NotificationManagerCompat.from(this)
    notificationManager.cancel(conversationId)
}
