/*
 * Observer that ties an owner's registration on the default EventBus to that owner's lifecycle. It
 * registers on create and unregisters on destroy.
 */
package com.selvovel.nuanxin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus

class EventBusHook : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                EventBus.getDefault().register(source)
            }

            Lifecycle.Event.ON_DESTROY -> {
                EventBus.getDefault().unregister(source)
                // After unregistering, the observer removes itself so the destroyed lifecycle
                // keeps no reference to it.
                source.lifecycle.removeObserver(this)
            }

            else -> {}
        }
    }
}
