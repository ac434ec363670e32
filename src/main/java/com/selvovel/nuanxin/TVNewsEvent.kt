/*
 * post wraps a TVNews in this event and sends it on the default EventBus.
 */
package com.selvovel.nuanxin

import org.greenrobot.eventbus.EventBus

class TVNewsEvent(val data: TVNews)
{
    companion object
    {

        fun post(data: TVNews)
        {
            EventBus.getDefault().post(TVNewsEvent(data))
        }
    }
}
