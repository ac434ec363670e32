package com.selvovel.nuanxin.components

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Posts (dongtai) against stubs/server.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostsTest {
    @get:Rule(order = 0) val backend = LoggedInBackend()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private val posts get() = backend.server.backend.posts

    @Test
    fun publishedPostIsStoredAndAnEmptyOneIsNot() {
        val app = RuntimeEnvironment.getApplication()
        ActivityScenario.launch<CreateDynamicActivity>(Intent(app, CreateDynamicActivity::class.java))
        val before = posts.size
        compose.onNodeWithText("发布").performClick()
        compose.waitForIdle()
        compose.onNode(hasSetTextAction()).performTextInput("第一次发动态")
        compose.onNodeWithText("发布").performClick()
        compose.waitUntil(10_000) { posts.any { it.content == "第一次发动态" && it.user_id == backend.login.id } }
        assertEquals(before + 1, posts.size)
    }
}
