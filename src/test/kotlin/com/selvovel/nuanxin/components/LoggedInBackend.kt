package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.AuthInterceptor
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.getLoginCaptcha
import com.selvovel.nuanxin.api.loginByCaptcha
import com.selvovel.nuanxin.http.Http
import com.selvovel.nuanxin.memo
import okhttp3.Interceptor
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import stubs.server.BackendServer

/**
 * stubs/server in-process, the app pointed at it, and a stored login of a seeded user made through the app's SMS login.
 */
class LoggedInBackend(private val mobile: String = "13800000004") : ExternalResource() {
    val server = BackendServer()
    lateinit var login: LoginInfo

    override fun before() {
        val port = server.start(0)
        System.setProperty("nuanxin.api", "http://127.0.0.1:$port")
        System.setProperty("nuanxin.im", "ws://127.0.0.1:$port")
        val app = RuntimeEnvironment.getApplication()
        // the app's token header, read from this test's application
        @Suppress("UNCHECKED_CAST")
        val interceptors = Http::class.java.getDeclaredField("interceptors").apply { isAccessible = true }.get(Http) as MutableList<Interceptor>
        interceptors.clear()
        interceptors.add(AuthInterceptor(app))
        getLoginCaptcha(mobile).getOrThrow()
        login = loginByCaptcha(mobile, server.backend.smsCodes.getValue(mobile).first).getOrThrow()
        app.memo(LoginInfo::class.java, login)
    }

    override fun after() {
        server.stop()
        System.clearProperty("nuanxin.api")
        System.clearProperty("nuanxin.im")
    }
}
