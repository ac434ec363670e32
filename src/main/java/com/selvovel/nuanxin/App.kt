/*
 * Application startup sets the WeChat app id, starts IMEngine and toasts, installs a 100 MiB
 * OkHttp cache with its interceptor chain plus a 128 MiB platform response cache, then registers
 * on EventBus and for activity lifecycle callbacks. Its subscribers turn call events into the
 * callee screen, new messages into notifications and bonus events into the Bonus screen.
 */
package com.selvovel.nuanxin

import android.app.Application
import android.net.http.HttpResponseCache
import android.os.Bundle
import com.hjq.toast.Toaster
import com.selvovel.lib3rd.WXIntegration
import com.selvovel.nuanxin.api.socialUserDetail
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.components.Bonus
import com.selvovel.nuanxin.components.CalleeActivity
import com.selvovel.nuanxin.http.Http
import com.selvovel.nuanxin.utils.postImNotification
import okhttp3.Cache
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File

class App : Application() {

    companion object {
        const val kPrivacyPolicyAgreed = "kPrivacyPolicyAgreed"
        const val kTeenageMode = "kTeenageMode"
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before any WXIntegration request, since the shared API is created with this
        // id.
        WXIntegration.init("YOUR_WX_APP_ID")
        IMEngine.launch(this)
        Toaster.init(this)
        Http.registerCache(Cache(File(cacheDir.absolutePath + "/okhttp-cache"), 100 * 1024 * 1024))
        Http.registerInterceptors(
            CacheControlInterceptor(),
            CacheFallbackInterceptor(),
            AuthInterceptor(this),
            RewriteRespMsgInterceptor(this),
            TokenExpiredInterceptor(this),
            LackOfBalanceInterceptor(this),
            LoggingInterceptor(this)
        )
        EventBus.getDefault().register(this)

        HttpResponseCache.install(File(cacheDir, "http"), 128 * 1024 * 1024)
        registerActivityLifecycleCallbacks(Monitor)
    }

    @Subscribe
    fun handleAvCallEvent(event: AVCallEvent) {
        Coroutines.io {
            // If the caller lookup fails or returns null, no callee screen opens.
            val caller = socialUserDetail(event.callerId).getOrNull() ?: return@io
            CalleeActivity.forward(this@App, event.type, event.roomId, caller)
        }
    }

    @Subscribe
    fun handleNewMsgEvent(e: NewMsgEvent) {
        // Posts unless the current notification host declines this conversation; the badge shows
        // the unread total plus one.
        if (Monitor.currentNotificationHost()?.shouldPostNotification(e.conversationId) ?: true) {
            postImNotification(e.conversationId, icLauncher(this), "新消息通知", "您有一条新消息，点击查看详情", AppState.totalUnreadMsgCount.intValue + 1)
        }
    }

    @Subscribe
    fun handleBonusEvent(e: BonusEvent) {
        val bundle = Bundle().apply {
            putParcelable("bonus", e.payload)
        }
        Bonus.start(this, bundle)
    }
}
