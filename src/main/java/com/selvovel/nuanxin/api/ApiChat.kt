/*
 * Wraps the chat, conversation, gift, common-phrase and WeChat endpoints as blocking functions
 * that return Result, each posting a form map through Http.v2PostForm. Calls that only need
 * success pass reqSuccessValue = true. Calls that need one part of a wrapper response pass the
 * wrapper class and a lambda that picks that field. A few functions chain requests: buyWechat then
 * inspectWechat, conversationToCustomerService then createConversation, and refreshIntimacy reuses
 * createConversation.
 */
package com.selvovel.nuanxin.api

import androidx.compose.ui.util.fastJoinToString
import com.google.gson.reflect.TypeToken
import com.selvovel.nuanxin.http.Http
import org.json.JSONObject

/**
 * 未读消息数量
 */
fun resolveTotalUnreadMsgCount() : Result<Int> {
    // Parses the response as UnreadMsgCountData and returns only its weidu_num.
    return Http.v2PostForm("/api/im/getweidunum", null , UnreadMsgCountData::class.java) {
        it.weidu_num
    }
}


fun createConversation(toUserId: Int): Result<Conversation> {
    val args: MutableMap<String, String> = mutableMapOf()
    args["to_user_id"] = "$toUserId"
    return Http.v2PostForm("/api/im/getuserguanxi", args)
}


fun deleteConversation(conversationId: Int): Result<Boolean> {
    val args: MutableMap<String, String> = mutableMapOf()
    args["id"] = "$conversationId"
    return Http.v2PostForm("/api/im/delliaotian", args, reqSuccessValue = true)
}


/**
 * Values for the type argument of conversations, where ALL is the default.
 */
const val CONVERSATION_TYPE_ALL = 1
const val CONVERSATION_TYPE_SUBSCRIBED = 2
const val CONVERSATION_TYPE_FRIENDS = 3
const val CONVERSATION_TYPE_CALLS = 4


/**
 * Fetches the conversation for its to_user_id again and returns the fresh qinmidu. On a failure or
 * a null value it keeps the value the passed conversation already holds, so this returns a plain
 * Float rather than a Result.
 */
fun refreshIntimacy(conversation: Conversation): Float {
    return createConversation(conversation.to_user_id).getOrNull()?.qinmidu ?: conversation.qinmidu
}

fun conversations(type: Int = CONVERSATION_TYPE_ALL): Result<List<Conversation>> {
    val args = mutableMapOf<String, String>()
    args["type"] = type.toString()
    // The anonymous TypeToken subclass keeps the List<Conversation> element type at runtime, so
    // Gson can parse the data array into that type.
    return Http.v2PostForm("/api/im/list", args, object : TypeToken<List<Conversation>>() {})
}

/**
 * 获取会话详情
 */
fun conversationDetail(id: Int , page:Int = 1 , textOnly : Boolean = false) = run {
    val args: MutableMap<String, String> = mutableMapOf()
    args["id"] = "$id"
    args["page"] = "$page"
    // Page size is fixed at 20 rows. textOnly picks the other endpoint, and the result is the data
    // field of ConversationDetail, with the return type inferred from run.
    args["rows"] = "${20}"
    Http.v2PostForm(if (textOnly) "/api/im/iminfoofusershipin" else "/api/im/iminfoofuser",
            args, ConversationDetail::class.java) { it.data}
}

/**
 * 阅读和某个对象的会话
 */
fun readConversation(toUserId: Int): Result<Boolean> {
    val args: MutableMap<String, String> = mutableMapOf()
    args["to_user_id"] = "$toUserId"
    return Http.v2PostForm("/api/im/readmsg", args, reqSuccessValue = true)
}


fun readAllConversations(): Result<Boolean> {
    return Http.v2PostForm("/api/im/hulveweidumsg", null, reqSuccessValue = true)
}

fun send(msg: ChatContent): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["type"] = msg.type.toString()
    args["to_user_id"] = msg.to_user_id.toString()
    // Only non-null content fields are added, so one ChatContent can carry text, an image, a
    // video, or a voice clip with its duration.
    msg.text?.let { args["text"] = it }
    msg.image?.let { args["image"] = it }
    msg.video?.let { args["video"] = it }
    msg.yuyin?.let { args["yuyin"] = it }
    msg.yuyinshichang?.let { args["yuyinshichang"] = it }
    return Http.v2PostForm("/api/im/sendmsg", args, reqSuccessValue = true)
}

/**
 * 打招呼
 */
fun send(targets: List<Int>, content: String): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["dazhaohu_content"] = content
    // The ids go out as one comma-joined string, for example [3, 7, 9] becomes "3,7,9".
    args["user_ids"] = targets.fastJoinToString(separator = ",")
    return Http.v2PostForm("/api/im/imdazhaohu", args, reqSuccessValue = true)
}

fun deleteMsg(id: Int): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["id"] = id.toString()
    return Http.v2PostForm("/api/im/msgdel", args, reqSuccessValue = true)
}

fun revokeMsg(id: Int): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["id"] = id.toString()
    return Http.v2PostForm("/api/im/msgchehui", args, reqSuccessValue = true)
}

fun clearAllMsgs(): Result<Boolean> {
    return Http.v2PostForm("/api/im/qingkongmsg", null, reqSuccessValue = true)
}

fun commonWords(): Result<List<CommonWord>> {
    return Http.v2PostForm("/api/im/changyongyulist", null, object : TypeToken<List<CommonWord>>() {})
}

fun addCommonWord(word: String): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["content"] = word
    return Http.v2PostForm("/api/im/addchangyongyu", args, reqSuccessValue = true)
}

fun deleteCommonWord(id: Int): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["id"] = id.toString()
    return Http.v2PostForm("/api/im/delchangyongyu", args, reqSuccessValue = true)
}

fun addCommonVoice(voice: String, duration: Int, text: String): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["yuyin"] = voice
    args["yuyinshichang"] = duration.toString()
    args["content"] = text
    return Http.v2PostForm("/api/im/addchangyongyuyin", args, reqSuccessValue = true)
}

fun commonVoices(): Result<List<CommonVoice>> {
    return Http.v2PostForm(
        "/api/im/changyongyuyinlist",
        null,
        object : TypeToken<List<CommonVoice>>() {})
}

fun deleteCommonVoice(id: Int): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["id"] = id.toString()
    return Http.v2PostForm("/api/im/delchangyongyuyin", args, reqSuccessValue = true)
}

fun gifts(page: Int) = run {
    val args = mutableMapOf<String, String>()
    args["page"] = page.toString()
    args["rows"] = "20"
    // Uses the same fixed 20-row paging as conversationDetail and returns the data field of
    // GiftListData.
    Http.v2PostForm("/api/gift/list", args , GiftListData::class.java){ it.data}
}


fun sendGift(giftId: Int, toUserId: Int, num: Int): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["gift_id"] = giftId.toString()
    args["num"] = num.toString()
    args["to_user_id"] = toUserId.toString()
    return Http.v2PostForm("/api/gift/sendgift", args, reqSuccessValue = true)
}

/**
 * 礼物新闻
 */
fun tvNewsList(page:Int , pageSize : Int? = null) : Result<List<TVNewsRecord>> {
    val args = mutableMapOf<String, String>()
    args["page"] = page.toString()
    // page_size is sent only when a value is given.
    pageSize?.let {
        args["page_size"] = it.toString()
    }
    return Http.v2PostForm("/api/gift/allgift",
        args, TVNewsRecordResp::class.java){ it.data}
}


fun latestTvNews() : Result<List<TVNewsRecord>> {
    // Asks for page 1 with a page size of 1, so the request targets just the newest record.
    return tvNewsList( 1 , 1)
}

/**
 * 打招呼
 * @param textContent 文本内容
 * @param voiceUrl 语音文件的服务器地址
 * @param voiceDuration 语音时长
 */
fun greet(textContent: String? = null, voiceUrl: String? = null,voiceDuration: Int? = null): Result<Boolean> {
    // The map allows null values, so all three keys are put even when their arguments keep the
    // default null.
    val args = mutableMapOf<String, String?>()
    args["yuyin"] = voiceUrl
    args["yuyinshichang"] = voiceDuration?.toString()
    args["dazhaohu_content"] = textContent
    return Http.v2PostForm("/api/im/imyijiandazhaohu", args, reqSuccessValue = true)
}


/**
 * 查看微信
 */
fun inspectWechat(toUserId: Int): Result<InspectWeChatResp> {
    val args = mutableMapOf<String, String>()
    args["to_user_id"] = "${toUserId}"
    return Http.v2PostForm("/api/user/getjiaweixin", args)
}

/**
 * 购买微信
 */
fun buyWechat(toUserId: Int): Result<InspectWeChatResp> {
    val args = mutableMapOf<String, String>()
    args["to_user_id"] = "${toUserId}"
    try {
        // Payment goes through the raw postForm. On success the WeChat info is fetched by a second
        // call to inspectWechat, and that Result is returned as it is.
        val resp = Http.postForm("/api/user/paytouserwx", args)
        if (resp.code != 1){
            return Result.failure(Exception(resp.msg))
        }
        return inspectWechat(toUserId)
    } catch (e:Exception){
        return Result.failure(e)
    }
}

/**
 * 推送要求填写微信
 */
fun pushUserSetWeChat(toUserId: Int): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["to_user_id"] = "${toUserId}"
    // Passes true as the third positional argument, where the other calls pass reqSuccessValue by
    // name.
    return Http.v2PostForm("/api/user/yaoqingeditwx", args,true)
}

/**
 * 客服会话
 */
fun conversationToCustomerService(): Result<Conversation> {
    try {
        val httpContent = Http.postForm("/api/im/getkefuuser", null)
        if (httpContent.code != 1) {
            return Result.failure(Exception(httpContent.msg))
        }
        // Reads kefu_user_id from the data object. A missing key or non-object data throws
        // JSONException, which the catch below turns into a failure.
        val  customerUserId = JSONObject("${httpContent.data}").getInt("kefu_user_id")
        return createConversation(customerUserId)
    } catch (e:Exception){
        return Result.failure(e)
    }
}

/**
 * 置顶
 */
fun toppingConversation(conversationId: Int , action:Int = 1): Result<Boolean> {
    val args = mutableMapOf<String, String>()
    args["id"] = conversationId.toString()
    // action defaults to 1 and is sent as is_top.
    args["is_top"] = action.toString()
    return Http.v2PostForm("/api/im/zhiding", args,reqSuccessValue = true)
}

/**
 * 上线提醒列表
 */
fun listOnlineReminders(page: Int) = run {
    // Only page is sent, with no rows field as the 20-row lists use. The result is the data field
    // of ReminderOfOnlineResp.
    val args = mapOf(
            "page" to page.toString(),
    )
    Http.v2PostForm("/api/im/shangxiantixinglist", args,
            ReminderOfOnlineResp::class.java) {
        it.data
    }
}

/**
 * 抢红包
 */
fun fetchBonus(bonusId: Int) : Result<FetchBonusResult> {
    val args = mapOf(
            "hongbao_id" to bonusId.toString(),
    )
    // The FetchBonusResult type comes from the declared return type, with no wrapper or mapping
    // lambda.
    return Http.v2PostForm("/api/hongbao/qianghongbao",args)
}
