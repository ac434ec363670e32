/*
 * Runs as a foreground service that shows a low-importance notification titled with the app name.
 * start and stop are the only ways in, and the service offers no binding.
 */
package com.selvovel.nuanxin.trtc

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import com.selvovel.nuanxin.R

/**
 * Keeps the call in the foreground while the call screen is shrunk to the floating window.
 */
class TRTCService : Service() {

    companion object {
        private const val CHANNEL = "trtc"

        fun start(context: Context) {
            // startForegroundService requires the service to call startForeground shortly after
            // starting, which onStartCommand does.
            context.startForegroundService(Intent(context, TRTCService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, TRTCService::class.java))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val nm = getSystemService(NotificationManager::class.java)!!
        // Creating a channel that already exists changes nothing, so this can run on every start.
        nm.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        val n = Notification.Builder(this, CHANNEL)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .build()
        // The notification id is fixed at 1, so a repeated start replaces the same notification
        // instead of adding another.
        startForeground(1, n)
        // If the system kills the process, the service is not recreated until start is called
        // again.
        return START_NOT_STICKY
    }
}
