/*
 * Data classes that endpoint replies are read into. Property names are kept as the replies spell
 * them, so renaming a property stops it being filled. Nullable properties and those with defaults
 * are the ones a reply may omit.
 */
package com.selvovel.nuanxin.api

// The reply shapes of these endpoints (see the api functions).

/** /api/gift/allgift */
data class TVNewsRecord(
    val nickname: String? = null,
    val avatar: String,
    val user_id: Int,
    val gift_name: String? = null,
    val gift_icon_image: String? = null,
    val title: String,
    val content: String,
)

/**
 * The records arrive wrapped in a data list.
 */
data class TVNewsRecordResp(val data: List<TVNewsRecord>)

/** The guardian of a user (shouhu_info). */
data class CurrentGuardian(
    val nickname: String,
    val avatar: String,
    val user_id: Int = 0,
    val shouhu_user_id: Int = 0,
    val end_time: String,
)

/** The counters of my profile page (LoginInfo.user_center_info). */
data class UserCenterInfo(
    val woguanzhude: Int = 0,
    val shuixihuanwo: Int = 0,
    val huxiangguanzhu_user_num: Int = 0,
    val fangwen_user_num: Int = 0,
    val woxihuande: Int = 0,
    val wodashande: Int = 0,
)

/** A day of the sign-in list (/api/qiandao/index). */
data class SignItem(val date: String, val is_qiandao: Int, val score: Int)

data class SignRespData(val qiandao_list: List<SignItem>)

data class SocialUserList(val data: List<SocialUser>)

/**
 * userinfo is nullable, so a reply without a user gives null here.
 */
data class SocialUserDetailRespData(val userinfo: SocialUser?)

data class ShouldHelloResp(val is_kaiqi: Int)

data class UnreadMsgCountData(val weidu_num: Int)

/**
 * The messages of one conversation, under data.
 */
data class ConversationDetail(val data: List<ChatMessage>)
