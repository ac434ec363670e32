/*
 * Builds the request parameters for the social endpoints and hands each request to Http, which is
 * the only part that talks to the server. Each function collects its arguments into a string map
 * with buildMap and passes that map to Http.v2Get or Http.v2PostForm. Where a lambda or property
 * reference is passed, it reshapes the parsed response into the value the caller receives. Paged
 * lists send page with a fixed rows of 20. The Int codes and string tags at the top and bottom are
 * plain constants with no shared state.
 */
package com.selvovel.nuanxin.api

import androidx.compose.ui.util.fastJoinToString
import com.selvovel.nuanxin.http.Http
import com.selvovel.nuanxin.utils.prettyTimestamp

/**
 * socialUsers defaults its type to USERS_RECOMMEND and sends whatever Int it is given as a decimal
 * string, so USERS_RECOMMEND becomes "1".
 */
const val USERS_RECOMMEND = 1
const val USERS_LOCALLY = 2 // 同城的

const val USERS_FOCUSING = 3


const val USERS_IDOL_MALE = 4
const val USERS_IDOL_FEMALE = 5

const val USERS_VIDEO_RECOMMEND = 6
const val USERS_VIDEO_FOCUSED = 7
const val USERS_VIDEO_XIYIN = 8
const val USERS_VIDEO_CHARM = 9
const val USERS_VIDEO_HOT = 10
const val USERS_VIDEO_LOCAL = 11


/**
 * This is the only function that uses Http.v2Get, and the mapper lambda returns just the data of
 * the parsed SocialUserList.
 */
fun socialUsers(
    type: Int = USERS_RECOMMEND,
    page: Int = 1,
    refreshKey:String? = null,
    keyword: String? = null
) = buildMap {
    put("type", "$type")
    put("page", "$page")
    // The optional keys are added only when their argument is non-null, so a first page without
    // refreshKey or keyword sends only type and page.
    refreshKey?.also {
        put("refreshKey", it)
    }
    keyword?.also { put("keyword", it) }
}.let {
    Http.v2Get("/api/index/indexuserlist", it, SocialUserList::class.java) { it.data }
}


/**
 * The explicit String type arguments are needed because the map may stay at one entry when from is
 * null.
 */
fun socialUserDetail(userId: Int, from: Int? = null) = buildMap<String, String> {
    put("user_id", "$userId")
    from?.also { put("from", it.toString()) }
}.let {
    // The property reference SocialUserDetailRespData::userinfo selects the nested user, which is
    // why the result type is SocialUser?.
    Http.v2PostForm<SocialUserDetailRespData, SocialUser?>(
        "/api/user/getuserinfobyuserid",
        it,
        SocialUserDetailRespData::userinfo
    )
}


fun usersILike(page: Int) = buildMap {
    put("page", "$page")
    // Every list call in this file hard-codes rows as 20, so page 3 asks for entries 41 to 60.
    put("rows", "20")
}.let {
    Http.v2PostForm<RelatedUserRespData, RelatedUserRespData>("/api/user/myxihuanuserlist", it)
}

fun usersLikeMe(page: Int) = buildMap {
    put("page", "$page")
    put("rows", "20")
}.let {
    Http.v2PostForm<RelatedUserRespData, RelatedUserRespData>("/api/user/xihuanwodeuserlist", it)
}

fun usersSawMe(page: Int) = buildMap {
    put("page", "$page")
    put("rows", "20")
}.let {
    Http.v2PostForm<RelatedUserRespData, RelatedUserRespData>("/api/user/shuikanguowolist", it)
}


fun usersIVisited(page: Int) = buildMap {
    put("page", "$page")
    put("rows", "20")
}.let {
    Http.v2PostForm<RelatedUserRespData, RelatedUserRespData>("/api/user/wokanguoshuilist", it)
}


fun usersIFocus(page: Int) = buildMap {
    put("page", "$page")
    put("rows", "20")
}.let {
    Http.v2PostForm<RelatedUserRespData, RelatedUserRespData>("/api/user/myguanzhuuserlist", it)
}


fun usersFocusAndFocused(page: Int) = buildMap {
    put("page", "$page")
    put("rows", "20")
}.let {
    Http.v2PostForm<RelatedUserRespData, RelatedUserRespData>("/api/user/huxiangguanzhulist", it)
}


fun usersIFlirted(page: Int) = buildMap {
    put("page", "$page")
    put("rows", "20")
}.let {
    Http.v2PostForm<RelatedUserRespData, RelatedUserRespData>("/api/user/dashanwodeuserlist", it)
}


fun usersInMyBlackList(page: Int) = buildMap {
    put("page", "$page")
    put("rows", "20")
}.let {
    Http.v2PostForm<RelatedUserRespData, List<SocialUser>>(
        "/api/user/mylaheiuserlist", it
    ) {
        // The filter removes entries without to_user_info, so the !! that follows never meets a
        // null and the result contains only the wrapped users.
        it.data.filter { it.to_user_info != null }.map { it.to_user_info!! }
    }
}


fun toggleFocus(userId: Int) = buildMap {
    put("to_user_id", userId.toString())
}.let { Http.v2PostForm("/api/user/guanzhu", it, true) }


fun toggleBlacking(userId: Int) = buildMap {
    put("to_user_id", userId.toString())
}.let { Http.v2PostForm("/api/user/lahei", it, true) }


fun toggleHidden(userId: Int) = buildMap {
    put("to_user_id", userId.toString())
}.let { Http.v2PostForm("/api/user/yinshen", it, true) }


fun reportUser(userId: Int, content: String, images: List<String>) = buildMap {
    put("to_user_id", userId.toString())
    put("content", content)
    // The list is flattened into one comma-joined value, so ["a.jpg", "b.jpg"] is sent as
    // "a.jpg,b.jpg".
    put("images", images.fastJoinToString(separator = ","))
}.let { Http.v2PostForm("/api/user/jubao", it, true) }


fun flirtUser(userId: Int) = buildMap {
    put("to_user_id", userId.toString())
}.let { Http.v2PostForm("/api/im/dashan", it, true) }


fun userReceivedGifts(userId: Int) = buildMap {
    put("user_id", userId.toString())
}.let {
    Http.v2PostForm<UserReceivedGiftList, UserReceivedGiftList>("/api/gift/usergiftlist", it)
}


fun userIntimacyRank(userId: Int) = buildMap {
    put("user_id", userId.toString())
}.let {
    // The UserIntimacyRank response is unwrapped to its data list, so callers get List<SocialUser>
    // directly.
    Http.v2PostForm<UserIntimacyRank, List<SocialUser>>(
        "/api/user/getuserpaylist",
        it
    ) { it.data }
}


fun checkGuardian(toUserId: Int) = buildMap {
    put("to_user_id", toUserId.toString())
}.let { Http.v2PostForm<CheckGuardianData, CheckGuardianData>("/api/shouhu/index", it) }


//多人座驾
fun v3CheckGuardian(toUserId: Int) = buildMap {
    put("to_user_id", toUserId.toString())
}.let {
    Http.v2PostForm<V3CheckGuardianData, V3CheckGuardianData>("/api/shouhu/duorenindex", it)
}


fun becomeGuardian(toUserId: Int) = buildMap {
    put("to_user_id", toUserId.toString())
}.let { Http.v2PostForm("/api/shouhu/pay", it, true) }


//v3多人座驾
fun v3BecomeGuardian(toUserId: Int, score: Int, num: Int) = buildMap {
    put("to_user_id", toUserId.toString())
    put("score", score.toString())
    put("num", num.toString())
}.let {
    Http.v2PostForm("/api/shouhu/duorenpay", it, true)
}


//v3 用户座驾的守护者榜单
fun v3UserGuardians(userId: Int, page: Int = 1) = buildMap {
    put("user_id", userId.toString())
    put("page", page.toString())
    put("rows", 20.toString())
}.let {
    // The same paging rule applies here: page plus a fixed rows of 20, and the mapper returns only
    // the data list.
    Http.v2PostForm<UserGuardiansResp, List<Guardian>>("/api/shouhu/shouhubangdanlist", it) {
        it.data
    }
}


fun v3UserVisitors(userId: Int, page: Int) = buildMap {
    put("user_id", userId.toString())
    put("page", page.toString())
    put("rows", 20.toString())
}.let {
    Http.v2PostForm<VisitorRespData, List<Visitor>>("/api/user/shuikanguotalist", it) {
        it.data.map {
            // createtime is multiplied by 1000L because prettyTimestamp receives milliseconds. The
            // Long literal keeps the product in Long arithmetic, so 1600000000 seconds becomes
            // 1600000000000 without Int overflow.
            it.copy(createtime_text = prettyTimestamp(it.createtime * 1000L))
        }
    }
}

fun whomIVisited(page: Int) = buildMap<String, String> {
    put("page", page.toString())
    put("rows", "20")
}.let {
    // This hits the same endpoint as usersIVisited but flattens each record into a VisitingRecord.
    // The user fields come from to_user_info, and the time text and count come from the record
    // itself.
    Http.v2PostForm<RelatedUserRespData, List<VisitingRecord>>("/api/user/wokanguoshuilist", it) {
        it.data.filter { it.to_user_info != null }.map {
            with(it) {
                VisitingRecord(
                    id = to_user_info?.id ?: 0,
                    nickname = to_user_info?.nickname,
                    avatar = to_user_info?.avatar ?: "",
                    isVerified = to_user_info?.is_zhenren == 1,
                    gender = to_user_info?.gender ?: 0,
                    age = to_user_info?.age ?: "0",

                    timeText = this.createtime_text,
                    count = this.count
                )
            }
        }
    }
}

fun whomVisitedMe(page: Int) = buildMap<String, String> {
    put("page", page.toString())
    put("rows", "20")
}.let {
    Http.v2PostForm<RelatedUserRespData, List<VisitingRecord>>("/api/user/shuikanguowolist", it) {
        it.data.filter { it.to_user_info != null }.map {
            with(it) {
                VisitingRecord(
                    id = to_user_info?.id ?: 0,
                    nickname = to_user_info?.nickname ?: "???",
                    avatar = to_user_info?.avatar ?: "",
                    isVerified = to_user_info?.is_zhenren == 1,
                    gender = to_user_info?.gender ?: 0,
                    age = to_user_info?.age ?: "0",

                    timeText = this.createtime_text,
                    count = this.count
                )
            }
        }
    }
}


@Deprecated("", replaceWith = ReplaceWith(""))
fun listUserEvaluations(userId: Int, page: Int): Result<List<UserEvaluation>> {
    val list = (1..10).map {
        UserEvaluation(it, "", "张三", "不错，很润！", "2020-12-12")
    }
    return Result.success(list)
}

fun userVisions(userId: Int) = buildMap<String, String> {
    put("user_id", userId.toString())
}.let {
    Http.v2PostForm<UserVisions,UserVisions>("/api/pingjia/getuserpingjia", it)
}


/**
 * This call takes no parameter map, and the parsed ReviewConfig is returned unchanged in type.
 */
fun reviewUserConfig() = Http.v2PostForm<ReviewConfig, ReviewConfig>("/api/pingjia/config")


fun submitReview(toUserId: Int, positive: List<String>, negative: List<String>, rating: Int) =
    buildMap<String, String> {
        put("to_user_id", toUserId.toString())
        // Each list entry gets its own indexed key. For example, positive ["a","b"] adds
        // zhengmian_pingjia[0]=a and zhengmian_pingjia[1]=b, and an empty list adds no key at all.
        positive.forEachIndexed { index, e ->
            put("zhengmian_pingjia[${index}]", e)
        }
        if (negative.isNotEmpty()) {
            negative.forEachIndexed { index, e ->
                put("fumian_pingjia[${index}]", e)
            }
        }
        // The rating is always sent, even when both lists are empty.
        put("pingfen", rating.toString())
    }.let { Http.v2PostForm("/api/pingjia/fabu", it, true) }


fun setRemarkName(toUserId: Int, remarkName: String) = buildMap<String, String> {
    // This call names the target with "user_id", whereas the toggle and report calls use
    // "to_user_id".
    put("user_id", toUserId.toString())
    put("beizhu", remarkName)
}.let { Http.v2PostForm("/api/im/setbeizhu", it, true) }

/**
 * These string tags are separate from the Int USERS_ codes above and are never passed to
 * socialUsers.
 */
const val V3_TYPE_FOCUSING_FOCUSED = "focusing_focused" //互相关注
const val V3_TYPE_FANS = "fans"         /*忠实粉丝*/
const val V3_TYPE_FRIENDS = "friends"   /*相互访问，也就是好友*/
const val V3_TYPE_WHOM_I_VISITED = "visited"    //我访问的
const val TYPE_LIKE_ME = "like_me"      // 喜欢我的
const val TYPE_I_LIKE = "i_like"        //我喜欢的，关注的
const val TYPE_FLIRTED = "flirted"      //搭讪过的
const val TYPE_FOCUSING = "focusing"    //关注的
const val TYPE_WHOM_VISITED_ME = "saw_me"  //访问过我的
