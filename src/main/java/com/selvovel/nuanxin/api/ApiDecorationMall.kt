/*
 * Wraps the decoration endpoints as top-level functions. Each one builds a map of string form
 * fields, converting Int arguments with toString, and passes it with a path to Http.v2PostForm,
 * returning that call's Result unchanged. The list calls decode through a TypeToken subclass so
 * the generic element type survives erasure. Buying and gifting share one path and differ only in
 * jiaoyi_type and to_user_id, and using and gifting an owned item share another path in the same
 * way.
 */
package com.selvovel.nuanxin.api

import com.google.gson.reflect.TypeToken
import com.selvovel.nuanxin.http.Http

/**
 * Plain integer codes that callers can pass as the type argument; no function here checks the
 * argument against them.
 */
const val CHAT_BUBBLE = 1

const val AVATAR_BOX = 2

const val BETTER_ID = 3

const val BETTER_BG = 4

fun decorationItemList(type: Int): Result<List<DecorationItem>> {
    val map = mapOf("type" to type.toString())
    return Http.v2PostForm("/api/zhuangban/list", map, object : TypeToken<List<DecorationItem>>() {})
}

fun myDecorationItemList(type: Int): Result<List<MyDecorationItem>> {
    val map = mapOf("type" to type.toString())
    return Http.v2PostForm("/api/zhuangban/userzhuangbanlist", map, object : TypeToken<List<MyDecorationItem>>() {})
}

fun buyDecorationItem(id: Int): Result<Boolean> {
    val map = mapOf(
        "jiaoyi_type" to "1", // 1购买，2 赠送
        "to_user_id" to "0",
        "zhuangban_id" to id.toString(),
    )
    // For a purchase to_user_id is fixed at "0", while sendDecorationItem puts the recipient id in
    // that field.
    return Http.v2PostForm("/api/zhuangban/payorsend", map, true)
}

fun sendDecorationItem(id: Int, toUserId: Int): Result<Boolean> {
    val map = mapOf(
        "jiaoyi_type" to "2", // 1购买，2 赠送
        "to_user_id" to toUserId.toString(),
        "zhuangban_id" to id.toString(),
    )
    return Http.v2PostForm("/api/zhuangban/payorsend", map, true)
}

fun useMyDecorationItem(id: Int): Result<Boolean> {
    val map = mapOf(
        "user_type" to "1", // 1使用，2 赠送
        "to_user_id" to "0",
        "id" to id.toString(),
    )
    // Unlike the purchase calls, this one keys the item by "id" instead of "zhuangban_id".
    return Http.v2PostForm("/api/zhuangban/usezhuangban", map, true)
}

fun sendMyDecorationItem(id: Int, toUserId: Int): Result<Boolean> {
    val map = mapOf(
        "user_type" to "2", // 1使用，2 赠送
        "to_user_id" to toUserId.toString(),
        "id" to id.toString(),
    )
    return Http.v2PostForm("/api/zhuangban/usezhuangban", map, true)
}

fun userDecorations(userId: Int): Result<UserDecorations> {
    val map = mapOf("user_id" to userId.toString())
    return Http.v2PostForm("/api/zhuangban/getuserzhuangban", map, UserDecorations::class.java)
}
