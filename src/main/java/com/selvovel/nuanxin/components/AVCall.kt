/*
 * Defines the shared data for voice and video calls. CallInfo carries a call id with the app id,
 * user id, user signature and room needed to join a TRTC room. Integer codes cover answer and
 * hangup commands, call types and call states. The filter list pairs thumbnail and filter
 * resources with names; it uses Triple, though BeautyFilterItem holds the same three fields.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.R

// =============== 数据类 ===============

/** 通话信息 */
data class CallInfo(
    val callId: String,
    val sdkAppId: Int,
    val trtcAppId: String,
    val trtcUserId: String,
    val trtcUserSig: String,
    val trtcRoom: String
)

// =============== ActionCmd 定义 ===============

// 通话指令
const val CMD_ANSWER = 28256
/**
 * Hangup follows answer as the next consecutive command code.
 */
const val CMD_HANGUP = 28257

/**
 * Call type codes are 1 for voice and 2 for video.
 */
const val CALL_TYPE_VOICE = 1
const val CALL_TYPE_VIDEO = 2

/**
 * State codes rise from ringing (1) through answered (2) to ended (3).
 */
const val CALL_STATE_RINGING = 1
const val CALL_STATE_ANSWERED = 2
const val CALL_STATE_ENDED = 3

// =============== 美颜滤镜数据 ===============

data class BeautyFilterItem(
    val iconResId: Int,
    val filterResId: Int,
    val name: String
)

/** 滤镜列表：(缩略图资源, 滤镜资源, 名称)，原图没有滤镜资源 */
val TRTC_BEAUTY_FILTERS = listOf(
    Triple(R.mipmap.icon_filter_orginal, 0, "original"),
    Triple(R.mipmap.icon_filter_langman, R.mipmap.filter_langman, "langman"),
    Triple(R.mipmap.icon_filter_qingxin, R.mipmap.filter_qingxin, "qingxin"),
    Triple(R.mipmap.icon_filter_weimei, R.mipmap.filter_weimei, "weimei"),
    Triple(R.mipmap.icon_filter_fennen, R.mipmap.filter_fennen, "fennen"),
    Triple(R.mipmap.icon_filter_huaijiu, R.mipmap.filter_huaijiu, "huaijiu"),
    Triple(R.mipmap.icon_filter_qingliang, R.mipmap.filter_qingliang, "qingliang"),
    Triple(R.mipmap.icon_filter_landiao, R.mipmap.filter_landiao, "landiao"),
    Triple(R.mipmap.icon_filter_rixi, R.mipmap.filter_rixi, "rixi")
)
