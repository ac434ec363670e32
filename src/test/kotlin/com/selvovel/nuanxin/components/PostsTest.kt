package com.selvovel.nuanxin.components

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.api.createDynamic
import com.selvovel.nuanxin.api.socialUserDetail
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The posts (dongtai) jobs, from the app's own screens against stubs/server; users 139002xxxxx.
@RunWith(RobolectricTestRunner::class)
class PostsTest {
    @Before fun start() = Host.start()
    @After fun end() = Host.end()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun seen(text: String) = Host.texts().any { it.contains(text) }

    private fun scroll(by: Float) = repeat(4) {
        Host.nodes().filter { SemanticsActions.ScrollBy in it.config }.forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, by) }
        Host.settle()
    }

    private fun launch(cls: Class<out Activity>, intent: Intent? = null) = Host.launch(cls, intent)

    @Test
    fun aUsersPostsAppendTheNextPageOnLoadMore() {
        val author = Host.login("13900200009")
        repeat(22) { createDynamic("他的第${it}条", emptyList()).getOrThrow() }
        Host.login("13900200010")
        val user = socialUserDetail(author.id).getOrThrow()
        launch(UserDynamicsActivity::class.java, Intent(app, UserDynamicsActivity::class.java).putExtra("user", user))
        assertTrue(seen("他的第21条"))
        scroll(100000f)
        assertTrue(seen("他的第0条"))
        // appended, not replaced: the first page is still there
        scroll(-100000f)
        assertTrue(seen("他的第21条"))
    }
}
