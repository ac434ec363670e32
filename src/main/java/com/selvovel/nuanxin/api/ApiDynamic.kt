/*
 * Feed calls for posts cover listing, detail, creation, comments, deletion and like toggles, each
 * turning its arguments into string parameters and returning a Result. dynamics picks an endpoint
 * from a category string and sends a GET, while every other function posts a form. videos is
 * simply dynamics on the latest feed with the video type. createDynamic rejects bad content
 * locally before any request. deleteDynamic alone calls Http.postForm, reads the response code
 * itself and turns thrown exceptions into a failed Result.
 */
package com.selvovel.nuanxin.api

import com.selvovel.nuanxin.http.Http

//1 图文 2 视频
const val DYNAMIC_TYPE_IMAGE = 1
const val DYNAMIC_TYPE_VIDEO = 2

fun dynamics(
    category: String,
    page: Int,
    type: Int = DYNAMIC_TYPE_IMAGE,
    refreshKey: String? = null
): Result<DynamicList> {
    // An unrecognised category maps to the path "/404", so a request is still sent instead of
    // failing here.
    val url = when (category) {
        "latest" -> "/api/dongtai/list"
        "focusing" -> "/api/dongtai/myguanzhudongtailist"
        "my_dynamics" -> "/api/dongtai/mydongtailist"
        else -> "/404"
    }
    val params: Map<String, String> = buildMap {
        put("page", page.toString())
        put("type", type.toString())
        // A null refreshKey is left out of the map entirely, so page 2 with no key sends only
        // page=2 and type=1.
        if (refreshKey != null) {
            put("refreshKey", refreshKey)
        }
    }
    return Http.v2Get(url, params, DynamicList::class.java)
}

fun userDynamics(userId: Int, page: Int = 1): Result<UserDynamicList> {
    val params = mapOf("user_id" to userId.toString(), "page" to page.toString())
    return Http.v2PostForm("/api/dongtai/getbyuseridlist", params, UserDynamicList::class.java)
}

fun videos(page: Int, refreshKey: String? = null): Result<DynamicList> {
    return dynamics("latest", page, DYNAMIC_TYPE_VIDEO, refreshKey)
}

/**
 * @param medias 图片/视频
 * @param type  具体取值见 [DYNAMIC_TYPE_IMAGE]、[DYNAMIC_TYPE_VIDEO]
 */
fun createDynamic(
    content: String, medias: List<String>,
    type: Int = DYNAMIC_TYPE_IMAGE
): Result<Boolean> {
    // Both checks return a failure before any network call; length counts UTF-16 chars, so 1000000
    // chars is rejected.
    if (content.isEmpty()) return Result.failure(Exception("动态内容不能为空"))
    if (content.length > 999999) return Result.failure(Exception("内容不能超过999999个字"))
    val params = mapOf(
        "type" to type.toString(),
        "content" to content,
        "images" to medias.joinToString(",") { it }
    )
    return Http.v2PostForm("/api/dongtai/add", params, true)
}


fun dynamicDetail(id: Int): Result<Dynamic> {
    // Paging is fixed at page 1 with 20 rows for both the comment list and the reply list.
    val params = mapOf("dongtai_id" to id.toString(), "page" to "1", "rows" to "20", "huifu_page" to "1", "huifu_rows" to "20")
    return Http.v2PostForm("/api/dongtai/detail", params, Dynamic::class.java)
}

fun createDynamicComment(dynamicId: Int, comment: String, parentCommentId: Int = 0): Result<Boolean> {
    // With the default, dongtaipinglun_fid is sent as "0".
    val params = mapOf("dongtai_id" to dynamicId.toString(),
        "dongtaipinglun_fid" to parentCommentId.toString(),
        "content" to comment)
    return Http.v2PostForm("/api/dongtai/pinglunhuifuadd", params, true)
}

fun deleteDynamic(dynamicId: Int): Result<Boolean> {
    val params = mapOf("dongtai_id" to dynamicId.toString())
    try {
        val it = Http.postForm("/api/dongtai/del", params)
        // Any code other than 1 becomes a failure carrying the server's msg.
        if (1 != it.code) return Result.failure(Exception(it.msg))
    } catch (e: Exception) {
        return Result.failure(e)
    }
    return Result.success(true)
}

fun toggleLikeOnDynamic(id: Int): Result<Boolean> {
    val params = mapOf("dongtai_id" to id.toString())
    return Http.v2PostForm("/api/dongtai/dianzan", params,true)
}

fun toggleLikeOnDynamicComment(dynamicId: Int, commentId: Int): Result<Boolean> {
    val params = mapOf("dongtai_id" to dynamicId.toString(),
        "dongtai_pinglunhuifu_id" to commentId.toString())
    return Http.v2PostForm("/api/dongtai/pinglunhuifudianzan", params,true)
}
