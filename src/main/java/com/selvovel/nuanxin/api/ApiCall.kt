/*
 * Wraps the call-related server endpoints as blocking functions that return Result, and each one
 * builds a form map of string values and posts it through Http. httpFastMatch chains two requests:
 * it posts the match request, parses the matched user from the response data, and then starts a
 * call to that user through httpCall, so a failure at either step becomes a failure Result.
 */
package com.selvovel.nuanxin.api

import com.google.gson.Gson
import com.selvovel.nuanxin.http.Http

fun httpCall(type: Int, toUserId: Int): Result<CallResult> {
    val args = mutableMapOf<String, String>()
    args["type"] = "$type"
    args["to_user_id"] = "$toUserId"
    return Http.v2PostForm("/api/tonghua/faqitonghua", args)
}


fun httpAnswer(id: Int): Result<CallResult> {
    val args = mutableMapOf<String, String>()
    args["tonghua_id"] = "$id"
    return Http.v2PostForm("/api/tonghua/jietingonghua", args)
}


fun httpHangup(id: Int): Result<CallResult> {
    val args = mutableMapOf<String, String>()
    args["tonghua_id"] = "$id"
    return Http.v2PostForm("/api/tonghua/guaduantonghua", args)
}

fun httpBilling(id:Int) : Result<Float> {
    val args = mutableMapOf<String, String>()
    args["tonghua_id"] = "$id"
    // Parses the response as SocialUser and returns only its score, using 0 when the score is
    // null.
    return Http.v2PostForm("/api/tonghua/jifei", args, SocialUser::class.java) {
        it.score ?: 0f
    }
}

fun httpFastMatch(type: Int): Result<FastMatchResult> {
    val args = mutableMapOf<String, String>()
    args["type"] = "$type"

    try {
        val httpContent = Http.postForm("/api/tonghua/yinshipinsupei", args)
        // Any code other than 1 counts as a rejection, and the server's msg becomes the failure's
        // message.
        if (httpContent.code != 1) {
            return Result.failure(Exception(httpContent.msg))
        }
        // The data field is turned into a string by the template and parsed by Gson into the
        // matched user, whose user_info id becomes the call target below.
        val dataContent = Gson().fromJson<FastMatchedUser>("${httpContent.data}", FastMatchedUser::class.java)

        // a failed call is rethrown here and reported by the catch below
        val callResult = httpCall(type, dataContent.user_info.id).getOrThrow()
        return Result.success(FastMatchResult(callResult, dataContent))

    } catch (e: Exception) {
        // The catch covers network and parse errors as well as the rethrown httpCall failure.
        e.printStackTrace()
        return Result.failure(e)
    }
}

fun httpCallDetail(roomId: Int): Result<CallResult> {
    val args = mutableMapOf<String, String>()
    args["tonghua_id"] = "$roomId"
    return Http.v2PostForm("/api/tonghua/detail", args)
}
