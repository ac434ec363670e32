package com.selvovel.nuanxin.components

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.viewpager2.widget.ViewPager2
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.shows
import com.selvovel.nuanxin.api.createDynamic
import com.selvovel.nuanxin.api.createDynamicComment
import com.selvovel.nuanxin.api.socialUserDetail
import com.selvovel.nuanxin.api.toggleFocus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

// The posts (dongtai) jobs, from the app's own screens against stubs/server; users 139002xxxxx.
@RunWith(RobolectricTestRunner::class)
class PostsTest {
    @Before fun start() {
        Host.start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_NOTIFICATION_POLICY,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }
    @After fun end() = Host.end()
    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = Host.server.backend

    private fun post(content: String) = Host.until { synchronized(backend) { backend.posts.any { it.content == content } } }.let { backend.posts.first { it.content == content } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun seen(text: String) = Host.texts().any { it.contains(text) }
    private fun appears(text: String) = Host.until { seen(text) }

    // the innermost clickable that shows [text], e.g. a post's card
    private fun card(text: String) = Host.nodes().last { SemanticsActions.OnClick in it.config && it.shows().contains(text) }

    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    // the [index]th clickable inside the card showing [text] that shows [label] (or nothing, with label null)
    private fun tapIn(text: String, label: String?, index: Int = 0) = card(text).all().drop(1)
        .filter { SemanticsActions.OnClick in it.config && it.shows() == (label ?: "") }[index].click()

    // scrolls the lists by [by] until [text] shows (pages that load at the end come in between; the scroll is animated)
    private fun scrollTo(text: String, by: Float = 100000f) = Host.until(60_000) {
        Host.nodes().filter { SemanticsActions.ScrollBy in it.config }.forEach { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, by) }
        seen(text)
    }

    private fun launch(cls: Class<out Activity>, intent: Intent? = null) = Host.launch(cls, intent)
    private fun tap(text: String?, index: Int = 0) = Host.tap(text, index)
    private fun type(index: Int, value: String) = Host.type(index, value)
    private fun settle() = Host.settle()

    // what the user picks in PictureSelector's gallery, handed back the way the selector does
    private fun pick(vararg files: Pair<String, String>) {
        val medias = files.mapIndexed { i, (name, mime) ->
            LocalMedia().apply {
                id = i + 1L
                path = File(app.cacheDir, name).apply { writeBytes(ByteArray(256) { it.toByte() }) }.absolutePath
                mimeType = mime
            }
        }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(ArrayList(medias))
        settle()
    }

    // the add tile, after each picked item's delete mark (the page's content comes before its top bar)
    private fun addMedia(picked: Int) {
        tap(null, picked)
        Host.until { Host.has("相册") }
    }

    private fun openFeed(showing: String, tab: String = "动态", packageName: String? = null) {
        Host.launch(MainActivity::class.java, packageName = packageName)
        // a new user is first offered the one-key greeting
        Host.until(5000) { Host.has("今日不再提示") }
        if (Host.has("今日不再提示")) tap("取消")
        tap(tab)
        assertTrue(appears(showing))
    }

    @Test
    fun anEmptyPostIsRefusedAndAPostWithPickedImagesIsUploadedAndShownInTheFeed() {
        val me = Host.login("13900200001")
        val posts = backend.posts.size
        launch(CreateDynamicActivity::class.java)
        tap("发布")
        assertEquals(posts, backend.posts.size)
        type(0, "去爬山了")
        tap("#摸鱼打卡")
        addMedia(0)
        tap("相册")
        pick("a.jpg" to "image/jpeg", "b.jpg" to "image/jpeg")
        tap("发布")
        val post = post("去爬山了#摸鱼打卡 ")
        assertEquals(me.id to 1, post.user_id to post.type)
        assertEquals(2, post.images.size)
        assertTrue(post.images.all { it.startsWith(System.getProperty("nuanxin.api")) })
        openFeed("去爬山了#摸鱼打卡")
    }

    @Test
    fun aPickedVideoReplacesTheImagesAndIsPostedAsAVideo() {
        Host.login("13900200002")
        launch(CreateDynamicActivity::class.java)
        type(0, "看我的视频")
        addMedia(0)
        tap("相册")
        pick("c.jpg" to "image/jpeg")
        addMedia(1)
        tap("相册")
        pick("d.mp4" to "video/mp4")
        tap("发布")
        val post = post("看我的视频")
        assertEquals(2, post.type)
        assertEquals(1, post.images.size)
        assertTrue(post.images[0].endsWith(".mp4"))
    }

    @Test
    fun likeUnlikeAndFollowTheAuthorFromTheCard() {
        Host.login("13900200004")
        createDynamic("作者的另一条", emptyList()).getOrThrow()
        createDynamic("谁来点个赞", emptyList()).getOrThrow()
        val me = Host.login("13900200005")
        val post = post("谁来点个赞")
        openFeed("谁来点个赞")
        tapIn("谁来点个赞", "0")
        assertTrue(Host.until { post.likes == setOf(me.id) })
        tapIn("谁来点个赞", "1")
        assertTrue(Host.until { post.likes.isEmpty() })
        tapIn("谁来点个赞", "关注")
        assertTrue(Host.until { (me.id to post.user_id) in backend.follows })
        assertTrue(appears("取消关注"))
        // the author's other post keeps its own content
        assertTrue(seen("作者的另一条"))
    }

    @Test
    fun detailShowsCommentsAndTakesACommentAReplyAndACommentLike() {
        val author = Host.login("13900200006")
        createDynamic("详情页的动态", emptyList()).getOrThrow()
        val id = post("详情页的动态").id
        createDynamicComment(id, "沙发").getOrThrow()
        val me = Host.login("13900200007")
        openFeed("详情页的动态")
        card("详情页的动态").click()
        assertEquals(DynamicDetailActivity::class.java, Host.current.javaClass)
        assertTrue(appears("沙发"))
        tap("关注")
        assertTrue(Host.until { (me.id to author.id) in backend.follows } && appears("取消关注"))
        // the comment count opens the comment sheet
        tap("1")
        type(0, "路过")
        tap("发送")
        assertTrue(appears("路过"))
        card("沙发").click()
        type(0, "同意")
        tap("发送")
        val sofa = backend.comments.first { it.content == "沙发" }
        Host.until { synchronized(backend) { backend.comments.any { it.content == "同意" } } }
        assertEquals(sofa.id, backend.comments.first { it.content == "同意" }.fid)
        assertTrue(appears(": 同意"))
        tapIn("沙发", "0")
        assertTrue(Host.until { sofa.likes == setOf(me.id) })
    }

    @Test
    fun myPostsListsOnlyMineAndDeletesOneAfterConfirming() {
        Host.login("13900200008")
        createDynamic("留着", emptyList()).getOrThrow()
        createDynamic("删掉", emptyList()).getOrThrow()
        launch(MyDynamicsActivity::class.java)
        assertTrue(appears("留着"))
        assertFalse(seen("今天的晚霞真好看"))
        tapIn("删掉", null, 1)
        tap("确定")
        assertTrue(Host.until { backend.posts.none { it.content == "删掉" } })
        assertTrue(Host.until { !seen("删掉") })
        assertTrue(appears("留着"))
    }

    @Test
    fun tappingAnImageOpensThePreviewAtItAndPagesThroughTheOthers() {
        Host.login("13900200011")
        val api = System.getProperty("nuanxin.api")
        createDynamic("两张晚霞", listOf("$api/img/ffab91.png", "$api/img/ffcc80.png")).getOrThrow()
        openFeed("两张晚霞")
        // in the card: the avatar, then the images
        tapIn("两张晚霞", null, 2)
        val preview = Host.current as MediaPreviewActivity
        assertEquals(1, preview.pageSelected.intValue)
        assertTrue(Host.has("2/2"))
        val pager = generateSequence(listOf(preview.window.decorView)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<ViewPager2>().first()
        assertEquals(1, pager.currentItem)
        pager.currentItem = 0
        settle()
        assertTrue(Host.has("1/2"))
        // recreated (as on rotation), its restored pages are built again from their arguments
        Host.controllers.last().recreate()
        settle()
        assertTrue(Host.has("2/2"))
    }

    @Test
    fun aUsersPostsAppendTheNextPageOnLoadMore() {
        val author = Host.login("13900200009")
        repeat(22) { createDynamic("他的第${it}条", emptyList()).getOrThrow() }
        val me = Host.login("13900200010")
        val user = socialUserDetail(author.id).getOrThrow()
        launch(UserDynamicsActivity::class.java, Intent(app, UserDynamicsActivity::class.java).putExtra("user", user))
        assertTrue(appears("他的第21条"))
        tapIn("他的第21条", "0")
        assertTrue(Host.until { post("他的第21条").likes == setOf(me.id) })
        tapIn("他的第21条", "关注")
        assertTrue(Host.until { (me.id to author.id) in backend.follows } && appears("取消关注"))
        assertTrue(scrollTo("他的第0条"))
        // appended, not replaced: the first page is still there
        assertTrue(scrollTo("他的第21条", -100000f))
    }

    @Test
    fun latestAndFollowingTabsLoadAndPageTheirOwnFeeds() = feedsPage("13900200012", "13900200003", "动态")

    @Test
    fun theV2IdentitysFeedsPageTheirOwn() = feedsPage("13900200013", "13900200014", "动态", "com.selvovel.chat")

    @Test
    fun theV3SquaresRecommendedAndFollowingFeedsPageTheirOwn() {
        feedsPage("13900200015", "13900200016", "广场", "app.chat.by0311")
        // unfollowing the author from a card
        tapIn("13900200015的第0条", "取消关注")
        assertTrue(Host.until { backend.follows.keys.none { it.second == post("13900200015的第0条").user_id } })
    }

    // The author's 21 posts, then 21 of mine, who follow the author: on [tab] of MainActivity in the identity [packageName]
    // (a build with that application id) the first feed shows my newest and pages on to my oldest, 关注 only the author's,
    // paged too. The seed's 新人红包 reached me already: its popup, a translucent activity, would stop MainActivity here.
    private fun feedsPage(author: String, mobile: String, tab: String, packageName: String? = null) {
        val followed = Host.login(author)
        repeat(21) { createDynamic("${author}的第${it}条", emptyList()).getOrThrow() }
        val me = Host.login(mobile)
        backend.hongbao.forEach { it.delivered += me.id }
        toggleFocus(followed.id).getOrThrow()
        repeat(21) { createDynamic("${mobile}的第${it}条", emptyList()).getOrThrow() }
        openFeed("${mobile}的第20条", tab, packageName)
        assertFalse(seen("${mobile}的第0条"))
        // a screen at a time: mine end in the middle of the list, which a long scroll passes
        assertTrue(scrollTo("${mobile}的第0条", 300f))
        tap("关注")
        assertTrue(appears("${author}的第20条"))
        assertTrue(scrollTo("${author}的第0条"))
        assertFalse(seen("${mobile}的第"))
    }
}
