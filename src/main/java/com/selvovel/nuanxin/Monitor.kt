/*
 * Tracks the one activity in the foreground through lifecycle callbacks, which arrive only once
 * this object is registered with the Application. Only resume and pause matter; the other
 * callbacks do nothing.
 */
package com.selvovel.nuanxin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the resumed activity, so that App can ask it whether a message notification is wanted.
 */
object Monitor : Application.ActivityLifecycleCallbacks {

    /**
     * Held weakly, so this singleton does not keep a finished activity alive.
     */
    private var resumed: WeakReference<Activity>? = null

    /**
     * Null when nothing is resumed, when the activity has been collected, or when it does not
     * implement INotificationHost.
     */
    fun currentNotificationHost(): INotificationHost? = resumed?.get() as? INotificationHost

    override fun onActivityResumed(activity: Activity) {
        resumed = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears only when the pausing activity is the one recorded, so a pause of some other
        // activity never wipes a newer entry.
        if (resumed?.get() === activity) resumed = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
