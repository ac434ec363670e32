package com.selvovel.nuanxin.components

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import com.selvovel.nuanxin.AuthInterceptor
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.addCommonWord
import com.selvovel.nuanxin.api.getLoginCaptcha
import com.selvovel.nuanxin.api.loginByCaptcha
import com.selvovel.nuanxin.http.Http
import com.selvovel.nuanxin.memo
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.BackendServer

// Job 8 of the chat: the common words screen against stubs/server, as user 阿杰 (13800000004).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonWordsActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer()

    @Before
    fun login() {
        System.setProperty("nuanxin.api", "http://127.0.0.1:${server.start(0)}")
        val context = RuntimeEnvironment.getApplication()
        Http.registerInterceptors(AuthInterceptor(context))
        getLoginCaptcha("13800000004").getOrThrow()
        val code = server.backend.smsCodes.getValue("13800000004").first
        context.memo(LoginInfo::class.java, loginByCaptcha("13800000004", code).getOrThrow())
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("nuanxin.api")
    }

    private fun open(tab: Int) = ActivityScenario.launch<CommonWordsActivity>(
        Intent(RuntimeEnvironment.getApplication(), CommonWordsActivity::class.java).putExtra("tab_index", tab)
    )

    @Test
    fun bothTabsShowAndTheWordsListLoads() {
        addCommonWord("在吗").getOrThrow()
        open(1)
        // outside pick mode both tabs show, voices first, so tab 1 is the words
        compose.onNodeWithText("常用语音").assertExists()
        compose.waitUntil(15000) { compose.onAllNodes(hasText("在吗")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("添加常用语").assertExists()
    }
}
