package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

// The server-side rules the app's jobs rest on, over HTTP and the IM socket.
class BackendServerTest {
    private val server = BackendServer()
    private val client = OkHttpClient()
    private var port = 0

    @Before fun start() { port = server.start(0) }
    @After fun stop() = server.stop()

    private fun call(path: String, token: String = "", vararg form: Pair<String, String>): JsonObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url("http://127.0.0.1:$port$path").header("token", token).post(body).build()
        return client.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    private fun login(mobile: String): JsonObject {
        call("/api/sms/send", "", "mobile" to mobile, "event" to "mobilelogin")
        val code = server.backend.smsCodes.getValue(mobile).first
        return call("/api/user/mobilelogin", "", "login_type" to "1", "mobile" to mobile, "captcha" to code)
            .getAsJsonObject("data").getAsJsonObject("userinfo")
    }

    @Test
    fun smsLoginGivesTokenAndBadTokenIs401() {
        assertEquals(0, call("/api/user/mobilelogin", "", "login_type" to "1", "mobile" to "13900000009", "captcha" to "0000")["code"].asInt)
        val me = login("13900000009")
        assertEquals(1, me["is_xinren"].asInt)
        val info = call("/api/user/userinfo", me["token"].asString)
        assertEquals(me["id"].asInt, info.getAsJsonObject("data").getAsJsonObject("userinfo")["id"].asInt)
        assertEquals(401, call("/api/user/userinfo", "bad-token")["code"].asInt)
    }

    @Test
    fun postCreatedThenListedAndFollowToggled() {
        val token = login("13800000004")["token"].asString
        assertEquals(1, call("/api/dongtai/add", token, "type" to "1", "content" to "新动态", "images" to "")["code"].asInt)
        val feed = call("/api/dongtai/mydongtailist?type=1&page=1", token).getAsJsonObject("data").getAsJsonArray("data")
        assertEquals("新动态", feed[0].asJsonObject["content"].asString)

        val isFollowed = { call("/api/user/getuserinfobyuserid", token, "user_id" to "2").getAsJsonObject("data").getAsJsonObject("userinfo")["is_guanzhu"].asInt }
        call("/api/user/guanzhu", token, "to_user_id" to "2")
        assertEquals(1, isFollowed())
        assertEquals(2, call("/api/user/myguanzhuuserlist", token, "page" to "1").getAsJsonObject("data").getAsJsonArray("data")[0].asJsonObject["to_user_id"].asInt)
        call("/api/user/guanzhu", token, "to_user_id" to "2")
        assertEquals(0, isFollowed())
    }

    @Test
    fun messageIsPushedToReceiverAndListedInBothConversations() {
        val sender = login("13800000004")["token"].asString
        val receiver = login("13800000002")["token"].asString
        val pushes = LinkedBlockingQueue<JsonObject>()
        val opened = LinkedBlockingQueue<Response>()
        val ws = client.newWebSocket(Request.Builder().url("ws://127.0.0.1:$port?user_id=2").build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) { opened += response }
            override fun onMessage(webSocket: WebSocket, text: String) { pushes += JsonParser.parseString(text).asJsonObject }
        })
        opened.poll(5, TimeUnit.SECONDS)!!
        assertEquals(1, call("/api/im/sendmsg", sender, "type" to "1", "to_user_id" to "2", "text" to "你好")["code"].asInt)
        val push = generateSequence { pushes.poll(5, TimeUnit.SECONDS) }.first { it["type"].asString == "1" }
        val receiverConv = call("/api/im/getuserguanxi", receiver, "to_user_id" to "4").getAsJsonObject("data")
        assertEquals(receiverConv["id"].asInt, push["im_userguanxi_id"].asInt)
        assertEquals(1, receiverConv["weidu_num"].asInt)
        for ((token, other) in listOf(sender to "2", receiver to "4")) {
            val conv = call("/api/im/getuserguanxi", token, "to_user_id" to other).getAsJsonObject("data")["id"].asString
            val msgs = call("/api/im/iminfoofuser", token, "id" to conv, "page" to "1").getAsJsonObject("data").getAsJsonArray("data")
            assertEquals("你好", msgs[0].asJsonObject.getAsJsonObject("content")["text"].asString)
        }

        val callResult = call("/api/tonghua/faqitonghua", sender, "type" to "2", "to_user_id" to "2").getAsJsonObject("data")
        val ring = generateSequence { pushes.poll(5, TimeUnit.SECONDS) }.first { it["type"].asString == "13" }
        assertEquals(callResult["tonghua_id"].asInt, ring["tonghua_id"].asInt)
        assertEquals(4, ring["user_id"].asInt)
        ws.close(1000, null)
    }

    @Test
    fun spendingBeyondTheBalanceIsCode2() {
        val me = login("13900000008")
        val token = me["token"].asString
        val result = call("/api/gift/sendgift", token, "gift_id" to "5", "num" to "1", "to_user_id" to "2")
        assertEquals(2, result["code"].asInt)
        val score = call("/api/user/userinfo", token).getAsJsonObject("data").getAsJsonObject("userinfo")["score"].asFloat
        assertEquals(me["score"].asFloat, score, 0f)
    }

    @Test
    fun callIsBilledOncePerMinuteUntilTheBalanceLacks() {
        val caller = login("13800000004")["token"].asString
        val callee = login("13800000002")["token"].asString
        // one minute's worth: the hang-up, in whichever second it lands, has nothing left to charge
        server.backend.users.getValue(4).score = 20f
        val id = call("/api/tonghua/faqitonghua", caller, "type" to "2", "to_user_id" to "2").getAsJsonObject("data")["tonghua_id"].asString
        assertEquals(0, call("/api/tonghua/jifei", caller, "tonghua_id" to id)["code"].asInt)
        call("/api/tonghua/jietingonghua", callee, "tonghua_id" to id)
        for (token in listOf(caller, callee)) {
            assertEquals(0f, call("/api/tonghua/jifei", token, "tonghua_id" to id).getAsJsonObject("data")["score"].asFloat, 0f)
        }
        server.backend.calls.getValue(id.toInt()).start -= 60
        assertEquals(2, call("/api/tonghua/jifei", caller, "tonghua_id" to id)["code"].asInt)
        assertEquals(20, call("/api/tonghua/guaduantonghua", caller, "tonghua_id" to id).getAsJsonObject("data")["score"].asInt)
        assertEquals(20, call("/api/tonghua/detail", callee, "tonghua_id" to id).getAsJsonObject("data")["score"].asInt)
    }

    @Test
    fun commentLikeToggles() {
        val token = login("13800000004")["token"].asString
        call("/api/dongtai/add", token, "type" to "1", "content" to "新动态", "images" to "")
        val post = server.backend.posts.last().id.toString()
        call("/api/dongtai/pinglunhuifuadd", token, "dongtai_id" to post, "dongtaipinglun_fid" to "0", "content" to "评论")
        val comment = { call("/api/dongtai/detail", token, "dongtai_id" to post).getAsJsonObject("data").getAsJsonObject("pinglun_list").getAsJsonArray("data")[0].asJsonObject }
        call("/api/dongtai/pinglunhuifudianzan", token, "dongtai_id" to post, "dongtai_pinglunhuifu_id" to comment()["id"].asString)
        assertEquals(1, comment()["is_dianzan"].asInt)
        call("/api/dongtai/pinglunhuifudianzan", token, "dongtai_id" to post, "dongtai_pinglunhuifu_id" to comment()["id"].asString)
        assertEquals(0, comment()["dianzan_num"].asInt)
    }

    @Test
    fun oneKeyGreetingOffersOtherGenderUntilTurnedOffForTheDay() {
        val token = login("13800000004")["token"].asString
        assertEquals(1, call("/api/im/getyijiandazhaohuswitch", token).getAsJsonObject("data")["is_kaiqi"].asInt)
        val users = call("/api/im/yijiandazhaohu", token).getAsJsonObject("data").getAsJsonArray("dazhaohu_user_list")
        assertEquals(true, users.size() > 0 && users.all { it.asJsonObject["gender"].asInt == 1 })
        call("/api/im/yijiandazhaohuswitch", token)
        assertEquals(0, call("/api/im/getyijiandazhaohuswitch", token).getAsJsonObject("data")["is_kaiqi"].asInt)
    }
}
