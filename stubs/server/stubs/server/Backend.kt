// Stand-in for the app's backend and IM server (stubs/server): the in-memory data and every /api path the app calls.
// Each route takes the request's form/query fields and returns the envelope's `data`, or throws ApiError.
package stubs.server

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.util.Date
import java.util.UUID
import kotlin.math.ceil

class ApiError(val code: Int, msg: String) : Exception(msg)

fun fail(msg: String, code: Int = 0): Nothing = throw ApiError(code, msg)

class Upload(val name: String, val type: String, val bytes: ByteArray)

class Req(val p: Map<String, String>, val auth: User?, val file: Upload?) {
    val me: User get() = auth ?: fail("登录已失效，请重新登录", 401)
    fun s(k: String) = p[k] ?: ""
    fun i(k: String) = p[k]?.toIntOrNull() ?: 0
    val page get() = maxOf(1, i("page"))
}

class Visit(val id: Int, var count: Int, var time: Long)

fun now() = System.currentTimeMillis() / 1000
fun timeText(sec: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(sec * 1000))
fun <T> List<T>.page(page: Int, rows: Int = 20) = drop((page - 1) * rows).take(rows)

// java.util.Random: kotlin.random probes android.os.Build, which breaks Robolectric tests run after a plain test
private val random = java.util.Random()
private fun <T> List<T>.pick() = if (isEmpty()) null else get(random.nextInt(size))
private fun Boolean.int() = if (this) 1 else 0

class Backend(val base: String, seed: Seed, private val push: (Int, Map<String, Any?>) -> Unit, val online: (Int) -> Boolean) {
    private var seq = 10000
    fun seq() = ++seq
    val config = seed.config
    val users = linkedMapOf<Int, User>().apply { seed.users.forEach { put(it.id, it) } }
    val smsCodes = mutableMapOf<String, Pair<String, Long>>()
    val images = seed.images.onEach { it.id = seq() }.toMutableList()
    val videos = seed.videos.onEach { it.id = seq() }.toMutableList()
    val posts = seed.posts.onEach { it.id = seq(); if (it.createtime == 0L) it.createtime = now() }.toMutableList()
    val comments = mutableListOf<Comment>()
    val follows = mutableMapOf<Pair<Int, Int>, Long>()
    val blacks = mutableMapOf<Pair<Int, Int>, Long>()
    val hides = mutableMapOf<Pair<Int, Int>, Long>()
    val greets = mutableMapOf<Pair<Int, Int>, Long>()
    val visits = mutableMapOf<Pair<Int, Int>, Visit>()
    val remarks = mutableMapOf<Pair<Int, Int>, String>()
    val intimacy = mutableMapOf<Pair<Int, Int>, Float>()
    val paid = mutableMapOf<Pair<Int, Int>, Int>()
    val wxUnlocked = mutableSetOf<Pair<Int, Int>>()
    val reports = mutableListOf<Report>()
    val convs = mutableListOf<Conv>()
    val msgs = mutableListOf<Msg>()
    val words = mutableListOf<Word>()
    val voices = mutableListOf<Voice>()
    val gifts = seed.gifts
    val giftRecords = mutableListOf<GiftRecord>()
    val calls = mutableMapOf<Int, Call>()
    val guards = mutableListOf<Guard>()
    val decorations = seed.decorations
    val bag = mutableListOf<BagItem>()
    val reviews = mutableListOf<Review>()
    val signs = mutableSetOf<Pair<Int, String>>()
    val helloOff = mutableSetOf<Pair<Int, String>>()
    val hongbao = seed.hongbao.toMutableList()
    val banners = seed.banners
    val orders = mutableMapOf<String, Order>()
    val reminders = mutableListOf<Reminder>()
    val uploads = mutableMapOf<Int, Upload>()

    init {
        seq = maxOf(seq, (users.keys.maxOrNull() ?: 0) + 1000)
        users.values.forEach { if (it.createtime == 0L) it.createtime = now() }
    }

    // ---- rendering ----
    private fun user(id: Int) = users[id]?.takeIf { !it.deleted } ?: fail("用户不存在")
    private fun age(b: String) = Regex("(\\d{4})-(\\d{1,2})-(\\d{1,2})").find(b)?.destructured?.let { (y, m, d) ->
        runCatching { Period.between(LocalDate.of(y.toInt(), m.toInt(), d.toInt()), LocalDate.now()).years.toString() }.getOrNull()
    } ?: ""
    private fun ziduan(u: User) = u.userziduan.map { mapOf("key" to it.key, "value" to it.value) }
    private fun wealth(u: User) = mapOf("name" to "Lv${u.spent / 1000}", "leiji_score" to u.spent, "shenfen_icon_image" to "$base/img/ffc107.png")
    private fun busy(id: Int) = calls.values.any { it.state < 2 && (it.user_id == id || it.to_user_id == id) }
    fun qinmidu(a: Int, b: Int) = intimacy[minOf(a, b) to maxOf(a, b)] ?: 0f
    private fun addIntimacy(a: Int, b: Int, v: Float) { intimacy[minOf(a, b) to maxOf(a, b)] = qinmidu(a, b) + v }

    fun social(u: User, me: Int, fufei: Int = 0): Map<String, Any?> {
        val city = if (u.yincang_weizhi_switch == 1) "" else u.suozaidi_city
        // a remark name the asking user set stands in place of the nickname, as in the conversation list
        return linkedMapOf(
            "id" to u.id, "nickname" to (remarks[me to u.id] ?: u.nickname), "gender" to u.gender, "age" to age(u.birthday), "avatar" to u.avatar,
            "level" to u.level, "birthday" to u.birthday, "hunyin" to u.hunyin, "is_shiming" to u.is_shiming,
            "is_zhenren" to u.is_zhenren, "jiaoyouxuanyan" to u.jiaoyouxuanyan, "shengao" to u.shengao.toFloatOrNull(),
            "tizhong" to u.tizhong.toFloatOrNull(), "zhiye" to u.zhiye, "qinggan" to u.qinggan, "nianshouru" to u.nianshouru,
            "suozaidi_city" to city, "location" to city, "score" to u.score, "is_gouche" to u.is_gouche,
            "is_goufang" to u.is_goufang, "money" to u.money, "status" to if (online(u.id)) "在线" else "离线",
            "is_zaixian" to online(u.id).int(), "is_guanzhu" to (me to u.id in follows).int(),
            "is_yinshen" to (me to u.id in hides).int(), "is_dashan" to (me to u.id !in greets).int(),
            "hunyin_text" to listOf("保密", "未婚", "已婚", "离异").getOrElse(u.hunyin) { "" },
            "gender_text" to when (u.gender) { 0 -> "男"; 1 -> "女"; else -> "" },
            "createtime" to "${u.createtime}", "createtime_text" to timeText(u.createtime), "logintime" to timeText(u.logintime),
            "yuyin_price" to u.yuyin_price, "shipin_price" to u.shipin_price, "user_caifu_level_info" to wealth(u),
            "fufei_score" to fufei, "user_voice" to u.user_voice, "user_voice_shichang" to u.user_voice_shichang,
            "is_kefu" to u.is_kefu, "is_kongxian" to (!busy(u.id)).int(), "jiedan_num" to u.jiedan_num,
            "fensi_num" to follows.keys.count { it.second == u.id }, "userziduan" to ziduan(u),
        )
    }

    fun loginInfo(u: User): Map<String, Any?> {
        val mine = { m: Map<Pair<Int, Int>, *> -> m.keys.filter { it.first == u.id }.map { it.second }.toSet() }
        val fans = follows.keys.filter { it.second == u.id }.map { it.first }.toSet()
        val center = mapOf(
            "woguanzhude" to mine(follows).size, "shuixihuanwo" to fans.size, "huxiangguanzhu_user_num" to mine(follows).intersect(fans).size,
            "fangwen_user_num" to visits.keys.count { it.second == u.id }, "woxihuande" to mine(follows).size, "wodashande" to mine(greets).size,
        )
        return linkedMapOf(
            "token" to u.token, "id" to u.id, "nickname" to u.nickname, "mobile" to u.mobile, "avatar" to u.avatar,
            "gender" to u.gender, "birthday" to u.birthday, "hunyin" to u.hunyin, "shengao" to u.shengao, "tizhong" to u.tizhong,
            "is_gouche" to u.is_gouche, "is_goufang" to u.is_goufang, "zhiye" to u.zhiye, "nianshouru" to u.nianshouru,
            "suozaidi_city" to u.suozaidi_city, "qinggan" to u.qinggan, "real_name" to u.real_name,
            "jiaoyouxuanyan" to u.jiaoyouxuanyan, "shenfenzheng_no" to u.shenfenzheng_no, "level" to u.level, "money" to u.money,
            "score" to u.score, "shiming_images" to u.shiming_images, "geren_xiangce_image_list" to imageList(u.id),
            "geren_xiangce_video_list" to videoList(u.id), "user_caifu_level_info" to wealth(u), "is_xinren" to u.is_xinren,
            "is_zhenren" to u.is_zhenren, "user_center_info" to center, "vip_end_time_text" to u.vip_end_time,
            "newmsg_switch" to u.newmsg_switch, "yincang_weizhi_switch" to u.yincang_weizhi_switch,
            "yincang_sendgift_switch" to u.yincang_sendgift_switch, "yinshen_moshi" to u.yinshen_moshi,
            "is_open_msg_tuisong_voice" to u.is_open_msg_tuisong_voice, "user_voice" to u.user_voice,
            "user_voice_shichang" to u.user_voice_shichang, "yuyin_price" to u.yuyin_price, "shipin_price" to u.shipin_price,
            "is_yuyin" to u.is_yuyin, "is_shipin" to u.is_shipin, "userziduan" to ziduan(u),
        )
    }

    private fun userinfo(u: User) = mapOf("userinfo" to loginInfo(u))
    private fun imageList(id: Int) = images.filter { it.user_id == id }.map { mapOf("id" to it.id, "user_id" to it.user_id, "image" to it.image) }
    private fun videoList(id: Int) = videos.filter { it.user_id == id }
        .map { mapOf("id" to it.id, "shipin_fengmian_image" to it.shipin_fengmian_image, "video" to it.video) }

    // the users a list may show to `me`: no deleted, blacked (either way) or hidden-from-me users
    private fun visible(me: Int, id: Int) = users[id]?.deleted == false && id != me &&
        (me to id) !in blacks && (id to me) !in blacks && (id to me) !in hides

    private fun related(rows: List<Triple<Int, Int, Long>>, me: Int, page: Int, count: (Int, Int) -> Int = { _, _ -> 1 }) =
        mapOf("data" to rows.sortedByDescending { it.third }.page(page).map { (a, b, t) ->
            val other = if (a == me) b else a
            mapOf("user_id" to a, "to_user_id" to b, "to_user_info" to users[other]?.takeIf { !it.deleted }?.let { social(it, me) },
                "count" to count(a, b), "createtime_text" to timeText(t))
        })

    private fun Map<Pair<Int, Int>, Long>.rows(f: (Pair<Int, Int>) -> Boolean) = filter { f(it.key) }.map { Triple(it.key.first, it.key.second, it.value) }

    private fun dynamic(p: Post, me: Int, withComments: Boolean = false) = linkedMapOf(
        "id" to p.id, "user_info" to users[p.user_id]?.let { social(it, me) }, "user_id" to p.user_id, "huati_id" to 0,
        "content" to p.content, "shipin_fengmian_image" to p.cover, "dianzan_num" to p.likes.size,
        "pinglun_num" to comments.count { it.dongtai_id == p.id }, "liulan_num" to p.liulan_num, "fenxiang_num" to 0,
        "images_arr" to p.images, "createtime_text" to timeText(p.createtime), "is_dianzan" to (me in p.likes).int(),
        "is_guanzhu" to (me to p.user_id in follows).int(),
        "pinglun_list" to if (withComments) mapOf("data" to comments.filter { it.dongtai_id == p.id && it.fid == 0 }.map { c ->
            comment(c, me) + ("huifu_list" to mapOf("data" to comments.filter { it.root == c.id }.map { comment(it, me) }))
        }) else null,
    )

    private fun comment(c: Comment, me: Int) = linkedMapOf<String, Any?>(
        "id" to c.id, "dongtai_id" to c.dongtai_id, "user_id" to c.user_id, "is_benren" to (c.user_id == me).int(),
        "content" to c.content, "dongtaipinglun_fid" to c.fid, "dianzan_num" to c.likes.size, "is_dianzan" to (me in c.likes).int(),
        "createtime" to c.createtime.toInt(), "user_info" to social(users.getValue(c.user_id), me), "huifu_list" to null,
    )

    private fun feed(req: Req, f: (Post) -> Boolean) = mapOf("data" to posts
        .filter { it.type == (req.i("type").takeIf { t -> t > 0 } ?: 1) && users[it.user_id]?.deleted == false && f(it) }
        .sortedByDescending { it.id }.page(req.page).map { dynamic(it, req.me.id) })

    // ---- chat ----
    fun conv(owner: Int, other: Int) = convs.firstOrNull { it.user_id == owner && it.to_user_id == other }
        ?: Conv(seq(), owner, other, createtime = now()).also { convs += it }

    fun convOut(c: Conv): Map<String, Any?> {
        val o = users.getValue(c.to_user_id)
        return linkedMapOf(
            "id" to c.id, "user_id" to c.user_id, "to_user_id" to c.to_user_id, "nickname" to (remarks[c.user_id to o.id] ?: o.nickname),
            "avatar" to o.avatar, "to_user_level" to o.level, "userziduan" to ziduan(o), "qinmidu" to qinmidu(c.user_id, o.id),
            "is_top" to c.is_top, "weidu_num" to c.weidu_num, "system_type" to 1, "new_msg_content" to c.new_msg_content,
            "updatetime_text" to if (c.updatetime > 0) timeText(c.updatetime) else "", "type" to 1,
            "createtime" to c.createtime, "updatetime" to c.updatetime,
        )
    }

    // the list's entries that open other screens: 4 online reminders, 6 VIP, 7 who saw me
    private fun systemEntries(me: User): List<Map<String, Any?>> {
        val reminder = reminders.lastOrNull { it.owner == me.id }
        val visitors = visits.keys.count { it.second == me.id }
        return listOfNotNull(
            reminder?.let { Triple(4, "上线提醒", it.content) to it.createtime },
            if (me.level == 0) Triple(6, "VIP会员", "开通VIP，畅享专属特权") to 0L else null,
            if (visitors > 0) Triple(7, "谁看过我", "${visitors}人看过你") to visits.filterKeys { it.second == me.id }.values.maxOf { it.time } else null,
        ).map { (entry, time) ->
            linkedMapOf("id" to -entry.first, "user_id" to me.id, "to_user_id" to 0, "nickname" to entry.second,
                "avatar" to "$base/img/ff8a65.png", "to_user_level" to 0, "userziduan" to null, "qinmidu" to 0f, "is_top" to 1,
                "weidu_num" to 0, "system_type" to entry.first, "new_msg_content" to entry.third,
                "updatetime_text" to if (time > 0) timeText(time) else "", "type" to entry.first, "createtime" to time, "updatetime" to time)
        }
    }

    private fun preview(m: Msg) = when (m.type) {
        1, 9, 10 -> m.content["text"] ?: ""; 2 -> "[图片]"; 3 -> "[视频]"; 4 -> "[礼物]"; 8 -> "[撤回了一条消息]"; 11 -> "[语音]"
        else -> "[该消息暂不支持]"
    }

    private fun msgOut(m: Msg) = linkedMapOf(
        "id" to m.id, "user_id" to m.user_id, "to_user_id" to m.to_user_id, "group_id" to 0, "type" to m.type,
        "status" to m.status, "createtime" to m.createtime.toInt(), "createtime_text" to timeText(m.createtime),
        "content" to linkedMapOf<String, Any?>("type" to m.type, "to_user_id" to m.to_user_id) + m.content,
    )

    // stores a message, updates both conversations and pushes it to the receiver
    fun deliver(from: Int, to: Int, type: Int, content: Map<String, String>): Msg {
        if ((to to from) in blacks) fail("对方已将你拉黑")
        if ((from to to) in blacks) fail("你已将对方拉黑")
        val m = Msg(seq(), from, to, type, content.filterValues { it.isNotEmpty() }.toMutableMap(), now())
        msgs += m
        val theirs = conv(to, from)
        for (c in listOf(conv(from, to), theirs)) {
            c.deleted = false; c.new_msg_content = preview(m); c.updatetime = m.createtime; c.has_call = c.has_call || type == 9 || type == 10
        }
        theirs.weidu_num++
        push(to, m.content + linkedMapOf("type" to "$type", "id" to m.id, "im_userguanxi_id" to theirs.id, "user_id" to from,
            "to_user_id" to to, "weidu_num" to theirs.weidu_num))
        return m
    }

    private fun changed(to: Int, from: Int) =
        push(to, mapOf("type" to "14", "im_userguanxi_id" to conv(to, from).id, "user_id" to from, "to_user_id" to to))

    private fun spend(u: User, amount: Float) {
        if (u.score < amount) fail("余额不足", 2)
        u.score -= amount
        u.spent += amount.toInt()
    }

    private fun greet(me: User, to: Int, text: String, voice: String = "", duration: String = "") {
        user(to)
        greets[me.id to to] = now()
        if (text.isNotEmpty()) deliver(me.id, to, 1, mapOf("text" to text))
        if (voice.isNotEmpty()) deliver(me.id, to, 11, mapOf("yuyin" to voice, "yuyinshichang" to duration))
    }

    private fun greetable(me: User) = users.values
        .filter { visible(me.id, it.id) && it.is_kefu == 0 && (me.id to it.id) !in greets && (me.gender == null || it.gender != me.gender) }
        .shuffled(random).take(config.greet_count)

    private fun callResult(c: Call) = mapOf("type" to c.type, "tonghua_id" to c.id, "fufei_user_id" to c.user_id,
        "tonghua_shichang" to c.duration, "score" to c.score)

    private fun available(me: Int, type: Int) = users.values.filter {
        visible(me, it.id) && it.is_kefu == 0 && !busy(it.id) && (if (type == 1) it.is_yuyin else it.is_shipin) == 1
    }

    private fun guardian(toUser: Int) = guards.filter { it.user_id == toUser && it.end_time > now() }.maxByOrNull { it.num }

    private fun checkGuardian(req: Req): MutableMap<String, Any?> {
        val g = guardian(req.i("to_user_id"))
        return linkedMapOf(
            "is_shouhu" to (g != null).int(), "score" to config.guard_score, "time" to config.guard_days,
            "time_text" to "${config.guard_days}天", "content" to config.guard_content,
            "shouhu_info" to g?.let { users[it.shouhu_user_id] }?.let {
                mapOf("avatar" to it.avatar, "nickname" to it.nickname, "end_time" to timeText(g.end_time), "user_id" to it.id)
            },
        )
    }

    private fun guard(me: User, to: Int, num: Int) {
        user(to)
        spend(me, config.guard_score.toFloat() * num)
        val g = guards.firstOrNull { it.user_id == to && it.shouhu_user_id == me.id } ?: Guard(seq(), to, me.id, 0, now()).also { guards += it }
        g.num += num
        g.end_time = maxOf(g.end_time, now()) + config.guard_days * 86400L * num
    }

    private fun bagOut(b: BagItem) = decorations.first { it.id == b.zhuangban_id }.let {
        mapOf("id" to b.id, "name" to it.name, "type" to it.type, "icon_image" to it.icon_image, "value" to it.value,
            "score" to it.score, "zhuangban_id" to it.id, "is_use" to b.is_use)
    }

    private fun wechat(me: User, to: User): Map<String, Any?> {
        val need = config.wx_jiesuo_qinmidu
        val type = when {
            to.wx.isEmpty() -> 1
            (me.id to to.id) in wxUnlocked -> 3
            qinmidu(me.id, to.id) < need -> 2
            else -> 4
        }
        return mapOf(
            "type" to type, "title" to listOf("", "提醒TA填写", "去聊天", "复制", "解锁")[type],
            "fu_title" to "亲密度达到${need}可解锁", "content" to when (type) {
                1 -> "TA还没有填写微信"; 2 -> "亲密度不足"; 3 -> "微信号：${to.wx}"; else -> "支付${to.wx_price}钻石解锁TA的微信"
            },
            "wx" to if (type == 3) to.wx else "", "jiesuo_qinmidu" to "$need", "jiesuo_content" to "当前亲密度${qinmidu(me.id, to.id)}",
        )
    }

    fun login(u: User): Map<String, Any?> {
        u.token = UUID.randomUUID().toString()
        u.logintime = now()
        return userinfo(u)
    }

    // called when a user's IM socket opens
    fun cameOnline(u: User) {
        follows.keys.filter { it.second == u.id }.forEach { reminders += Reminder(it.first, u.id, "你关注的${u.nickname}上线了", now()) }
        if (u.level > 0) users.keys.filter { it != u.id }.forEach {
            push(it, mapOf("type" to "18", "extend" to mapOf("level_user_info" to mapOf("id" to u.id, "avatar" to u.avatar, "nickname" to u.nickname))))
        }
        hongbao.filter { it.shengyu_num > 0 && (it.to_user_id == 0 || it.to_user_id == u.id) && it.delivered.add(u.id) }.forEach {
            push(u.id, mapOf("type" to "17", "extend" to mapOf("hongbao" to mapOf(
                "score" to it.score, "shengyu_score" to it.shengyu_score, "money" to it.money, "shengyu_money" to it.shengyu_money,
                "num" to it.num, "shengyu_num" to it.shengyu_num, "user_id" to it.user_id, "to_user_id" to it.to_user_id,
                "content" to it.content, "createtime" to it.createtime.toInt(), "id" to it.id))))
        }
    }

    val publicPaths = setOf("/api/sms/send", "/api/user/mobilelogin", "/api/user/getwxappopenid", "/api/index/config",
        "/api/index/banbenupdate", "/api/index/index", "/api/common/upload")

    val routes: Map<String, Req.() -> Any?> = mapOf(
        // ---- login, account, profile ----
        "/api/sms/send" to {
            // Unlike an SMS endpoint that texts the code to the phone, this one only prints the
            // four-digit code to standard output. A login must read the code from there and use it
            // within 600 seconds.
            val code = "%04d".format(random.nextInt(10000))
            smsCodes[s("mobile")] = code to now() + 600
            println("[stubs.server] SMS code for ${s("mobile")}: $code")
            null
        },
        "/api/user/mobilelogin" to {
            if (s("login_type") == "2") fail("一键登录不可用，请使用验证码登录")
            val sent = smsCodes[s("mobile")]
            if (s("mobile").isEmpty() || sent == null || sent.first != s("captcha") || sent.second < now()) fail("验证码错误")
            smsCodes -= s("mobile")
            val u = users.values.firstOrNull { it.mobile == s("mobile") && !it.deleted } ?: User(
                id = seq(), mobile = s("mobile"), nickname = "用户${s("mobile").takeLast(4)}", score = config.new_user_score,
                createtime = now(), fid = s("invite_code").toIntOrNull() ?: 0,
            ).also { users[it.id] = it }
            if (s("openid").isNotEmpty()) u.wx_openid = s("openid")
            login(u)
        },
        "/api/user/getwxappopenid" to {
            // WeChat's OAuth exchanges the app's code for an openid on WeChat's servers. Here no
            // WeChat call is made: the openid is just "wx_" plus the code, so the same code always
            // maps to the same account.
            val openid = "wx_${s("code")}"
            users.values.firstOrNull { it.wx_openid == openid && !it.deleted }?.let { login(it) } ?: mapOf("openid" to openid)
        },
        "/api/user/bangdingappwx" to { me.wx_openid = "wx_${s("code")}"; null },
        "/api/user/userinfo" to { userinfo(me) },
        "/api/user/edituserinfo" to {
            val u = me
            p["nickname"]?.let { u.nickname = it }; p["gender"]?.toIntOrNull()?.let { u.gender = it }
            p["avatar"]?.let { u.avatar = it }; p["birthday"]?.let { u.birthday = it }; p["real_name"]?.let { u.real_name = it }
            p["shengao"]?.let { u.shengao = it }; p["tizhong"]?.let { u.tizhong = it }; p["zhiye"]?.let { u.zhiye = it }
            p["qinggan"]?.let { u.qinggan = it }; p["jiaoyouxuanyan"]?.let { u.jiaoyouxuanyan = it }
            p["is_goufang"]?.toIntOrNull()?.let { u.is_goufang = it }; p["is_gouche"]?.toIntOrNull()?.let { u.is_gouche = it }
            p["hunyin"]?.toIntOrNull()?.let { u.hunyin = it }; p["shenfenzheng_no"]?.let { u.shenfenzheng_no = it }
            p["shiming_images"]?.let { u.shiming_images = it }; p["suozaidi_city"]?.let { u.suozaidi_city = it }
            p["nianshouru"]?.let { u.nianshouru = it }
            p["user_voice"]?.takeIf { it.isNotEmpty() && it != "null" }?.let {
                u.user_voice = it; u.user_voice_shichang = i("user_voice_shichang")
            }
            if (u.gender != null && u.birthday.isNotEmpty()) u.is_xinren = 0
            null
        },
        "/api/usershiming/shiming" to {
            me.real_name = s("real_name"); me.shenfenzheng_no = s("shenfenzheng_no"); me.shiming_images = s("shiming_images")
            me.is_shiming = 1
            null
        },
        "/api/user/addxiangceimage" to {
            images += AlbumImage(seq(), me.id, s("image").ifEmpty { fail("请上传图片") })
            mapOf("list" to imageList(me.id))
        },
        "/api/user/addxiangcevideo" to {
            videos += AlbumVideo(seq(), me.id, s("video").ifEmpty { fail("请上传视频") }, config.video_cover)
            mapOf("list" to videoList(me.id))
        },
        "/api/user/userimagelist" to { mapOf("list" to imageList(p["user_id"]?.toIntOrNull() ?: me.id)) },
        "/api/user/uservideolist" to { mapOf("list" to videoList(p["user_id"]?.toIntOrNull() ?: me.id)) },
        "/api/user/delxiangceimage" to { images.removeIf { it.id == i("userxiangce_id") && it.user_id == me.id }; null },
        "/api/user/delxiangcevideo" to { videos.removeIf { it.id == i("uservideo_id") && it.user_id == me.id }; null },
        "/api/user/zhuxiao" to { me.apply { deleted = true; token = ""; mobile = ""; wx_openid = "" }; null },
        "/api/shezhi/setuserprice" to {
            p["is_shipin"]?.toIntOrNull()?.let { me.is_shipin = it }; p["is_yuyin"]?.toIntOrNull()?.let { me.is_yuyin = it }; null
        },
        "/api/user/setjiaoyouyinsi" to {
            me.newmsg_switch = i("newmsg_switch"); me.yincang_weizhi_switch = i("yincang_weizhi_switch")
            me.yincang_sendgift_switch = i("yincang_sendgift_switch"); me.yinshen_moshi = i("yinshen_moshi")
            me.is_open_msg_tuisong_voice = i("is_open_msg_tuisong_voice")
            null
        },
        "/api/vip/shezhi" to {
            if (me.level <= 0) fail("开通VIP后可设置")
            p.filterKeys { it.startsWith("vip_") && it.endsWith("_kaiguan") }.forEach { (k, v) -> me.userziduan[k] = v }
            null
        },
        "/api/user/userbangdingfid" to {
            if (i("fid") == me.id) fail("不能绑定自己")
            user(i("fid")); me.fid = i("fid"); me.fid_images = s("image"); null
        },
        // ---- config, index ----
        "/api/index/config" to { mapOf("aboutus" to config.aboutus, "kefu_mobile" to config.kefu_mobile) },
        "/api/index/banbenupdate" to { mapOf("android" to config.version) },
        "/api/index/index" to { banners.filter { it.type == i("type") } },
        "/api/index/indexuserlist" to {
            val me = me
            val kw = s("keyword")
            val all = users.values.filter { visible(me.id, it.id) && it.is_kefu == 0 }
            val list = when (i("type")) {
                2, 11 -> all.filter { it.suozaidi_city.isNotEmpty() && it.suozaidi_city == me.suozaidi_city }
                3, 7 -> all.filter { me.id to it.id in follows }
                4 -> all.filter { it.gender == 0 }
                5 -> all.filter { it.gender == 1 }
                else -> all
            }.filter { i("type") < 6 || it.is_shipin == 1 }
                .filter { kw.isEmpty() || it.nickname.contains(kw) || "${it.id}" == kw }
                .sortedWith(when (i("type")) {
                    8 -> compareByDescending<User> { u -> follows.keys.count { it.second == u.id } }
                    9 -> compareByDescending<User> { it.money }
                    10 -> compareByDescending<User> { it.jiedan_num }
                    else -> compareBy<User> { it.gender == me.gender && me.gender != null }.thenByDescending { it.logintime }
                })
            mapOf("total" to list.size, "data" to list.page(page).map { social(it, me.id) })
        },
        // ---- social ----
        "/api/user/getuserinfobyuserid" to {
            val u = user(i("user_id"))
            if (s("from") == "1" && u.id != me.id) visits.getOrPut(me.id to u.id) { Visit(seq(), 0, 0) }.apply { count++; time = now() }
            mapOf("userinfo" to social(u, me.id))
        },
        "/api/user/myguanzhuuserlist" to { related(follows.rows { it.first == me.id }, me.id, page) },
        "/api/user/myxihuanuserlist" to { related(follows.rows { it.first == me.id }, me.id, page) },
        "/api/user/xihuanwodeuserlist" to { related(follows.rows { it.second == me.id }, me.id, page) },
        "/api/user/huxiangguanzhulist" to {
            related(follows.rows { it.first == me.id && (it.second to it.first) in follows }, me.id, page)
        },
        "/api/user/dashanwodeuserlist" to { related(greets.rows { it.second == me.id }, me.id, page) },
        "/api/user/shuikanguowolist" to {
            related(visits.filterKeys { it.second == me.id }.map { Triple(it.key.first, it.key.second, it.value.time) }, me.id, page) { a, b ->
                visits.getValue(a to b).count
            }
        },
        "/api/user/wokanguoshuilist" to {
            related(visits.filterKeys { it.first == me.id }.map { Triple(it.key.first, it.key.second, it.value.time) }, me.id, page) { a, b ->
                visits.getValue(a to b).count
            }
        },
        "/api/user/mylaheiuserlist" to { related(blacks.rows { it.first == me.id }, me.id, page) },
        "/api/user/shuikanguotalist" to {
            val me = me
            mapOf("data" to visits.filterKeys { it.second == i("user_id") && users[it.first]?.deleted == false }.entries
                .sortedByDescending { it.value.time }.page(page).map { (k, v) ->
                    mapOf("id" to v.id, "user_id" to k.second, "to_user_id" to k.first, "createtime" to v.time.toInt(),
                        "to_user_info" to social(users.getValue(k.first), me.id))
                })
        },
        "/api/user/guanzhu" to {
            val key = me.id to user(i("to_user_id")).id
            if (key.first == key.second) fail("不能关注自己")
            if (follows.remove(key) == null) follows[key] = now()
            null
        },
        "/api/user/lahei" to {
            val key = me.id to user(i("to_user_id")).id
            if (blacks.remove(key) == null) { blacks[key] = now(); follows -= key }
            null
        },
        "/api/user/yinshen" to {
            val key = me.id to user(i("to_user_id")).id
            if (hides.remove(key) == null) hides[key] = now()
            null
        },
        "/api/im/dashan" to { greet(me, i("to_user_id"), config.greeting); null },
        "/api/user/jubao" to { reports += Report(me.id, user(i("to_user_id")).id, s("content"), s("images")); null },
        "/api/im/setbeizhu" to { remarks[me.id to user(i("user_id")).id] = s("beizhu"); null },
        "/api/user/getuserpaylist" to {
            val me = me
            val rows = paid.filterKeys { it.second == i("user_id") && users[it.first]?.deleted == false }.entries.sortedByDescending { it.value }
            mapOf("total" to rows.size, "data" to rows.map { social(users.getValue(it.key.first), me.id, it.value) })
        },
        "/api/user/getjiaweixin" to { wechat(me, user(i("to_user_id"))) },
        "/api/user/paytouserwx" to {
            val to = user(i("to_user_id"))
            if (wechat(me, to)["type"] != 4) fail("暂不能解锁")
            spend(me, to.wx_price.toFloat())
            to.money += to.wx_price
            wxUnlocked += me.id to to.id
            null
        },
        "/api/user/yaoqingeditwx" to { deliver(me.id, user(i("to_user_id")).id, 1, mapOf("text" to "我想加你的微信，快去填写吧")); null },
        // ---- posts ----
        "/api/dongtai/list" to { feed(this) { visible(me.id, it.user_id) || it.user_id == me.id } },
        "/api/dongtai/myguanzhudongtailist" to { feed(this) { (me.id to it.user_id) in follows } },
        "/api/dongtai/mydongtailist" to { feed(this) { it.user_id == me.id } },
        "/api/dongtai/getbyuseridlist" to {
            val list = posts.filter { it.user_id == i("user_id") }.sortedByDescending { it.id }
            mapOf("total" to list.size, "data" to list.page(page).map { dynamic(it, me.id) })
        },
        "/api/dongtai/add" to {
            val type = if (i("type") == 2) 2 else 1
            val media = s("images").split(",").filter { it.isNotBlank() }.toMutableList()
            if (s("content").isEmpty()) fail("动态内容不能为空")
            if (type == 2 && media.isEmpty()) fail("请上传视频")
            posts += Post(seq(), me.id, type, s("content"), media, if (type == 2) config.video_cover else "", createtime = now())
            null
        },
        "/api/dongtai/detail" to {
            val post = posts.firstOrNull { it.id == i("dongtai_id") } ?: fail("动态不存在")
            post.liulan_num++
            dynamic(post, me.id, true)
        },
        "/api/dongtai/pinglunhuifuadd" to {
            val post = posts.firstOrNull { it.id == i("dongtai_id") } ?: fail("动态不存在")
            val parent = comments.firstOrNull { it.id == i("dongtaipinglun_fid") && it.dongtai_id == post.id }
            if (s("content").isBlank()) fail("评论内容不能为空")
            comments += Comment(seq(), post.id, me.id, parent?.id ?: 0, parent?.let { if (it.root == 0) it.id else it.root } ?: 0, s("content"), now())
            null
        },
        "/api/dongtai/del" to {
            val post = posts.firstOrNull { it.id == i("dongtai_id") } ?: fail("动态不存在")
            if (post.user_id != me.id) fail("只能删除自己的动态")
            posts -= post; comments.removeIf { it.dongtai_id == post.id }
            null
        },
        "/api/dongtai/dianzan" to {
            val post = posts.firstOrNull { it.id == i("dongtai_id") } ?: fail("动态不存在")
            if (!post.likes.remove(me.id)) post.likes += me.id
            null
        },
        "/api/dongtai/pinglunhuifudianzan" to {
            val c = comments.firstOrNull { it.id == i("dongtai_pinglunhuifu_id") && it.dongtai_id == i("dongtai_id") } ?: fail("评论不存在")
            if (!c.likes.remove(me.id)) c.likes += me.id
            null
        },
        // ---- IM, chat ----
        "/api/im/list" to {
            val me = me
            val mutual = { c: Conv -> (me.id to c.to_user_id) in follows && (c.to_user_id to me.id) in follows }
            convs.filter { c ->
                c.user_id == me.id && !c.deleted && c.updatetime > 0 && users[c.to_user_id]?.deleted == false && when (i("type")) {
                    2 -> (me.id to c.to_user_id) in follows; 3 -> mutual(c); 4 -> c.has_call; else -> true
                }
            }.sortedWith(compareByDescending<Conv> { it.is_top }.thenByDescending { it.updatetime }).map { convOut(it) }
                .let { if (i("type") <= 1) systemEntries(me) + it else it }
        },
        "/api/im/getuserguanxi" to {
            val to = user(i("to_user_id"))
            if (to.id == me.id) fail("不能和自己聊天")
            convOut(conv(me.id, to.id))
        },
        "/api/im/iminfoofuser" to { history(this, false) },
        "/api/im/iminfoofusershipin" to { history(this, true) },
        "/api/im/sendmsg" to {
            val type = i("type")
            if (type !in listOf(1, 2, 3, 11)) fail("不支持的消息类型")
            if (type == 1 && s("text").isBlank()) fail("消息不能为空")
            deliver(me.id, user(i("to_user_id")).id, type, p.filterKeys { it in setOf("text", "image", "video", "yuyin", "yuyinshichang") })
            null
        },
        "/api/im/readmsg" to {
            val other = i("to_user_id")
            msgs.filter { it.user_id == other && it.to_user_id == me.id }.forEach { it.status = 1 }
            conv(me.id, other).weidu_num = 0
            changed(other, me.id)
            null
        },
        "/api/im/getweidunum" to { mapOf("weidu_num" to convs.filter { it.user_id == me.id && !it.deleted }.sumOf { it.weidu_num }) },
        "/api/im/hulveweidumsg" to {
            convs.filter { it.user_id == me.id }.forEach { it.weidu_num = 0 }
            msgs.filter { it.to_user_id == me.id }.forEach { it.status = 1 }
            null
        },
        "/api/im/delliaotian" to {
            convs.firstOrNull { it.id == i("id") && it.user_id == me.id }?.let { c ->
                c.deleted = true; c.weidu_num = 0
                msgs.filter { (it.user_id == me.id && it.to_user_id == c.to_user_id) || (it.user_id == c.to_user_id && it.to_user_id == me.id) }
                    .forEach { it.deleted_for += me.id }
            }
            null
        },
        "/api/im/zhiding" to {
            (convs.firstOrNull { it.id == i("id") && it.user_id == me.id } ?: fail("会话不存在")).is_top = i("is_top"); null
        },
        "/api/im/msgdel" to { msgs.firstOrNull { it.id == i("id") && me.id in listOf(it.user_id, it.to_user_id) }?.deleted_for?.add(me.id); null },
        "/api/im/msgchehui" to {
            val m = msgs.firstOrNull { it.id == i("id") && it.user_id == me.id } ?: fail("消息不存在")
            if (m.type !in listOf(1, 2, 3, 11)) fail("该消息不能撤回")
            m.type = 8
            m.content = mutableMapOf("text" to "对方撤回了一条消息")
            changed(m.to_user_id, me.id)
            null
        },
        "/api/im/qingkongmsg" to {
            msgs.filter { it.user_id == me.id || it.to_user_id == me.id }.forEach { it.deleted_for += me.id }
            convs.filter { it.user_id == me.id }.forEach { it.deleted = true; it.weidu_num = 0 }
            null
        },
        "/api/im/changyongyulist" to { words.filter { it.user_id == me.id }.map { mapOf("id" to it.id, "content" to it.content) } },
        "/api/im/addchangyongyu" to { words += Word(seq(), me.id, s("content").ifBlank { fail("内容不能为空") }); null },
        "/api/im/delchangyongyu" to { words.removeIf { it.id == i("id") && it.user_id == me.id }; null },
        "/api/im/changyongyuyinlist" to {
            voices.filter { it.user_id == me.id }.map { mapOf("id" to it.id, "yuyin" to it.yuyin, "yuyinshichang" to it.yuyinshichang, "content" to it.content) }
        },
        "/api/im/addchangyongyuyin" to { voices += Voice(seq(), me.id, s("yuyin").ifEmpty { fail("请录制语音") }, i("yuyinshichang"), s("content")); null },
        "/api/im/delchangyongyuyin" to { voices.removeIf { it.id == i("id") && it.user_id == me.id }; null },
        "/api/im/imdazhaohu" to {
            val text = s("dazhaohu_content").ifBlank { fail("请输入招呼内容") }
            s("user_ids").split(",").mapNotNull { it.trim().toIntOrNull() }.filter { visible(me.id, it) }.forEach { greet(me, it, text) }
            null
        },
        "/api/im/imyijiandazhaohu" to {
            val me = me
            if (s("dazhaohu_content").isBlank() && s("yuyin").isBlank()) fail("请输入招呼内容")
            greetable(me).forEach { greet(me, it.id, s("dazhaohu_content"), s("yuyin"), s("yuyinshichang")) }
            null
        },
        // the one-key greeting offered on the main screen, until it is turned off for the day
        "/api/im/getyijiandazhaohuswitch" to { mapOf("is_kaiqi" to (me.id to LocalDate.now().toString() !in helloOff).int()) },
        "/api/im/yijiandazhaohu" to {
            val me = me
            mapOf("dazhaohu_content" to config.greeting, "dazhaohu_user_list" to greetable(me).map { social(it, me.id) })
        },
        "/api/im/yijiandazhaohuswitch" to { helloOff += me.id to LocalDate.now().toString(); null },
        "/api/im/getkefuuser" to { mapOf("kefu_user_id" to config.kefu_user_id) },
        "/api/im/shangxiantixinglist" to {
            mapOf("data" to reminders.filter { it.owner == me.id && users[it.user_id] != null }.sortedByDescending { it.createtime }.page(page).map {
                mapOf("content" to it.content, "createtime_text" to timeText(it.createtime), "user_list" to listOf(social(users.getValue(it.user_id), me.id)))
            })
        },
        // ---- gifts ----
        "/api/gift/list" to {
            mapOf("data" to gifts.page(page, i("rows").takeIf { it > 0 } ?: 20).map {
                mapOf("id" to it.id, "name" to it.name, "money" to it.money, "score" to it.score, "icon_image" to it.icon_image, "donghua_image" to it.donghua_image)
            })
        },
        "/api/gift/sendgift" to {
            val me = me
            val to = user(i("to_user_id"))
            val gift = gifts.firstOrNull { it.id == i("gift_id") } ?: fail("礼物不存在")
            val num = maxOf(1, i("num"))
            if (to.id == me.id) fail("不能送给自己")
            val cost = gift.money * num
            spend(me, cost)
            to.money += gift.score * num
            addIntimacy(me.id, to.id, cost)
            paid.merge(me.id to to.id, cost.toInt(), Int::plus)
            val rec = GiftRecord(seq(), me.id, to.id, gift, num, now()).also { giftRecords += it }
            deliver(me.id, to.id, 4, mapOf("gift_id" to "${gift.id}", "gift_name" to gift.name, "gift_num" to "$num",
                "gift_icon_image" to gift.icon_image, "gift_donghua_image" to gift.donghua_image))
            if (cost >= config.tv_min_score) users.keys.forEach {
                push(it, mapOf("type" to "16", "extend" to mapOf("user_info" to mapOf("avatar" to me.avatar, "nickname" to me.nickname),
                    "shangdianshi" to tv(rec))))
            }
            null
        },
        "/api/gift/usergiftlist" to {
            mapOf("data" to giftRecords.filter { it.to_user_id == i("user_id") }.groupBy { it.gift.id }.map { (id, rs) ->
                mapOf("id" to id, "gift_name" to rs[0].gift.name, "gift_icon_image" to rs[0].gift.icon_image, "num" to rs.sumOf { it.num })
            })
        },
        "/api/gift/allgift" to {
            mapOf("data" to giftRecords.sortedByDescending { it.id }.page(page, i("page_size").takeIf { it > 0 } ?: 20).map { tv(it) })
        },
        // ---- calls ----
        "/api/tonghua/faqitonghua" to {
            val me = me
            val type = if (i("type") == 1) 1 else 2
            val to = user(i("to_user_id"))
            if (to.id == me.id) fail("不能呼叫自己")
            if ((to.id to me.id) in blacks) fail("对方已将你拉黑")
            if ((if (type == 1) to.is_yuyin else to.is_shipin) != 1) fail("对方未开启${if (type == 1) "语音" else "视频"}通话")
            if (busy(to.id)) fail("对方正忙，请稍后再试")
            if (busy(me.id)) fail("你正在通话中")
            if (me.score < price(to, type)) fail("余额不足", 2)
            val call = Call(seq(), type, me.id, to.id).also { calls[it.id] = it }
            push(to.id, mapOf("type" to if (type == 1) "12" else "13", "user_id" to me.id, "to_user_id" to to.id, "tonghua_id" to call.id))
            callResult(call)
        },
        "/api/tonghua/jietingonghua" to {
            val call = calls[i("tonghua_id")]?.takeIf { it.to_user_id == me.id } ?: fail("通话不存在")
            if (call.state == 2) fail("通话已结束")
            if (call.state == 0) { call.state = 1; call.start = now() }
            changed(call.user_id, me.id)
            callResult(call)
        },
        "/api/tonghua/guaduantonghua" to {
            val call = calls[i("tonghua_id")]?.takeIf { me.id == it.user_id || me.id == it.to_user_id } ?: fail("通话不存在")
            if (call.state < 2) {
                val caller = users.getValue(call.user_id)
                val callee = users.getValue(call.to_user_id)
                val text = if (call.state == 1) {
                    call.duration = (now() - call.start).toInt()
                    bill(call, ceil(call.duration / 60.0).toFloat() * price(callee, call.type))
                    callee.jiedan_num++
                    "通话时长 %02d:%02d".format(call.duration / 60, call.duration % 60)
                } else if (me.id == caller.id) "已取消" else "未接听"
                call.state = 2
                val m = deliver(caller.id, callee.id, if (call.type == 1) 9 else 10, mapOf("text" to text))
                if (me.id == callee.id) push(caller.id, mapOf("type" to "${m.type}", "id" to m.id, "im_userguanxi_id" to conv(caller.id, callee.id).id,
                    "user_id" to callee.id, "to_user_id" to caller.id, "text" to text, "tonghua_id" to call.id))
            }
            callResult(call)
        },
        // billed by the minute as it starts; both sides tick, each minute is charged once
        "/api/tonghua/jifei" to {
            val call = calls[i("tonghua_id")]?.takeIf { me.id == it.user_id || me.id == it.to_user_id } ?: fail("通话不存在")
            if (call.state != 1) fail(if (call.state == 2) "通话已结束" else "通话未接通")
            val caller = users.getValue(call.user_id)
            val due = ((now() - call.start) / 60 + 1) * price(users.getValue(call.to_user_id), call.type)
            if (caller.score < due - call.score) fail(if (me.id == caller.id) "余额不足" else "对方余额不足", if (me.id == caller.id) 2 else 0)
            bill(call, due)
            social(caller, me.id)
        },
        "/api/tonghua/detail" to {
            callResult(calls[i("tonghua_id")]?.takeIf { me.id == it.user_id || me.id == it.to_user_id } ?: fail("通话不存在"))
        },
        "/api/tonghua/yinshipinsupei" to {
            val me = me
            val type = if (i("type") == 1) 1 else 2
            val list = available(me.id, type).filter { me.gender == null || it.gender != me.gender }
            val pick = list.filter { online(it.id) }.pick() ?: list.pick() ?: fail("暂无可匹配的用户")
            mapOf("user_info" to social(pick, me.id))
        },
        // ---- pay (orders come from the H5 cashier; none is ever marked paid here) ----
        "/api/pay/getpayway" to { config.payway },
        "/api/pay/pay" to {
            val o = Order(s("order_no").ifEmpty { fail("订单不存在") }, me.id, s("yewu_type"), s("pay_way")).also { orders[it.order_no] = it }
            // WeChat Pay's app payment needs a prepay id from WeChat's order API, the merchant's
            // partner id and a sign made with the merchant key. Here the partner id and sign are
            // empty and the prepay id is only the order number with a prefix, so no WeChat payment
            // can complete.
            if (o.pay_way == "wxapp") mapOf("appid" to config.wx_appid, "partnerid" to "", "prepayid" to "prepay_${o.order_no}",
                "package" to "Sign=WXPay", "noncestr" to UUID.randomUUID().toString().take(16), "timestamp" to "${now()}", "sign" to "")
            else "out_trade_no=${o.order_no}&subject=${o.yewu_type}&status=${o.status}"
        },
        "/api/pay/hemapay" to {
            val o = Order(s("order_no").ifEmpty { fail("订单不存在") }, me.id, s("yewu_type"), "hema_wxmini").also { orders[it.order_no] = it }
            mapOf("cashier_url" to "$base/pay/cashier?order_no=${o.order_no}")
        },
        // ---- guardian ----
        "/api/shouhu/index" to { checkGuardian(this) },
        "/api/shouhu/duorenindex" to { checkGuardian(this) + ("num_list" to config.guard_num_list) },
        "/api/shouhu/pay" to { guard(me, i("to_user_id"), 1); null },
        "/api/shouhu/duorenpay" to { guard(me, i("to_user_id"), maxOf(1, i("num"))); null },
        "/api/shouhu/shouhubangdanlist" to {
            val me = me
            mapOf("data" to guards.filter { it.user_id == i("user_id") }.sortedByDescending { it.num }.page(page).map {
                mapOf("id" to it.id, "user_id" to it.user_id, "shouhu_user_id" to it.shouhu_user_id, "num" to it.num,
                    "to_user_info" to users[it.shouhu_user_id]?.let { u -> social(u, me.id) })
            })
        },
        // ---- decorations ----
        "/api/zhuangban/list" to {
            decorations.filter { it.type == i("type") }.map {
                mapOf("id" to it.id, "name" to it.name, "type" to it.type, "icon_image" to it.icon_image, "value" to it.value, "score" to it.score)
            }
        },
        "/api/zhuangban/userzhuangbanlist" to {
            val me = me
            bag.filter { b -> b.user_id == me.id && decorations.any { it.id == b.zhuangban_id && it.type == i("type") } }.map { bagOut(it) }
        },
        "/api/zhuangban/payorsend" to {
            val d = decorations.firstOrNull { it.id == i("zhuangban_id") } ?: fail("装扮不存在")
            val owner = if (s("jiaoyi_type") == "2") user(i("to_user_id")).id else me.id
            spend(me, d.score.toFloat())
            bag += BagItem(seq(), owner, d.id)
            null
        },
        "/api/zhuangban/usezhuangban" to {
            val me = me
            val b = bag.firstOrNull { it.id == i("id") && it.user_id == me.id } ?: fail("装扮不存在")
            if (s("user_type") == "2") {
                b.user_id = user(i("to_user_id")).id; b.is_use = 0
            } else {
                val type = decorations.first { it.id == b.zhuangban_id }.type
                bag.filter { o -> o.user_id == me.id && decorations.first { it.id == o.zhuangban_id }.type == type }.forEach { it.is_use = 0 }
                b.is_use = 1
            }
            null
        },
        "/api/zhuangban/getuserzhuangban" to {
            val used = { type: Int -> bag.firstOrNull { b -> b.user_id == i("user_id") && b.is_use == 1 && decorations.first { it.id == b.zhuangban_id }.type == type } }
            mapOf("qipao_info" to used(1)?.let { bagOut(it) }, "touxiangkuang_info" to used(2)?.let { bagOut(it) })
        },
        // ---- reviews, sign-in, red packets ----
        "/api/pingjia/config" to { config.review },
        "/api/pingjia/fabu" to {
            val tags = p.filterKeys { it.startsWith("zhengmian_pingjia[") || it.startsWith("fumian_pingjia[") }.values.toList()
            reviews += Review(me.id, user(i("to_user_id")).id, tags, i("pingfen"))
            null
        },
        "/api/pingjia/getuserpingjia" to {
            val rs = reviews.filter { it.to_user_id == i("user_id") }
            mapOf("pingfen" to if (rs.isEmpty()) 0f else rs.map { it.pingfen }.average().toFloat(),
                "pingjialog_json_arr" to rs.flatMap { it.tags }.groupingBy { it }.eachCount().map { mapOf("value" to it.key, "num" to it.value) })
        },
        "/api/qiandao/index" to {
            val me = me
            val today = LocalDate.now()
            val start = today.minusDays(today.toEpochDay() % 7)
            mapOf("qiandao_list" to (0 until 7).map { d ->
                val date = start.plusDays(d.toLong()).toString()
                mapOf("date" to date, "is_qiandao" to (me.id to date in signs).int(), "score" to config.sign_rewards.getOrElse(d) { 0 })
            })
        },
        "/api/qiandao/qiandao" to {
            val today = LocalDate.now()
            if (s("date") != today.toString()) fail("只能签到今天")
            if (!signs.add(me.id to s("date"))) fail("今天已签到")
            me.score += config.sign_rewards.getOrElse((today.toEpochDay() % 7).toInt()) { 0 }
            null
        },
        "/api/hongbao/qianghongbao" to {
            val me = me
            val h = hongbao.firstOrNull { it.id == i("hongbao_id") && (it.to_user_id == 0 || it.to_user_id == me.id) } ?: fail("红包不存在")
            if (me.id in h.grabbed) fail("你已经抢过这个红包了")
            if (h.shengyu_num <= 0) fail("红包已被抢完")
            val last = h.shengyu_num == 1
            val score = if (last) h.shengyu_score else random.nextInt(h.shengyu_score * 2 / h.shengyu_num + 1).coerceAtMost(h.shengyu_score)
            val money = if (last) h.shengyu_money else (h.shengyu_money / h.shengyu_num * random.nextFloat() * 2).coerceAtMost(h.shengyu_money)
            h.shengyu_num--; h.shengyu_score -= score; h.shengyu_money -= money; h.grabbed += me.id
            me.score += score; me.money += money
            mapOf("user_id" to me.id, "hongbao_id" to h.id, "score" to score, "money" to money, "id" to seq())
        },
        // ---- upload ----
        "/api/common/upload" to {
            val f = file ?: fail("请选择文件")
            val id = seq()
            uploads[id] = f
            val url = "$base/uploads/$id/${f.name}"
            mapOf("fullurl" to url, "file_path" to url)
        },
    )

    private fun price(callee: User, type: Int) = if (type == 1) callee.yuyin_price else callee.shipin_price

    // charges the caller what is due for the call and not yet charged, at most the balance, and credits the callee
    private fun bill(call: Call, due: Float) {
        val caller = users.getValue(call.user_id)
        val callee = users.getValue(call.to_user_id)
        val charge = minOf(due - call.score, caller.score).toInt()
        if (charge <= 0) return
        spend(caller, charge.toFloat())
        callee.money += charge
        addIntimacy(caller.id, callee.id, charge.toFloat())
        paid.merge(caller.id to callee.id, charge, Int::plus)
        call.score += charge
    }

    private fun tv(r: GiftRecord) = users.getValue(r.user_id).let { u ->
        mapOf("id" to r.id, "user_id" to u.id, "avatar" to u.avatar, "nickname" to u.nickname, "title" to u.nickname,
            "content" to "送给${users[r.to_user_id]?.nickname}${r.gift.name}x${r.num}", "gift_name" to r.gift.name,
            "gift_icon_image" to r.gift.icon_image)
    }

    private fun history(req: Req, textOnly: Boolean): Map<String, Any?> {
        val me = req.me.id
        val c = convs.firstOrNull { it.id == req.i("id") && it.user_id == me } ?: fail("会话不存在")
        return mapOf("data" to msgs.filter {
            me !in it.deleted_for && ((it.user_id == me && it.to_user_id == c.to_user_id) || (it.user_id == c.to_user_id && it.to_user_id == me)) &&
                (!textOnly || it.type == 1)
        }.sortedByDescending { it.id }.page(req.page, req.i("rows").takeIf { it > 0 } ?: 20).map { msgOut(it) })
    }
}
