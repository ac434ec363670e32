// Stand-in for the app's backend and IM server (stubs/server): the entities it keeps in memory, and the seed file
// (stubs/server/seed.json) they start from.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File

class User(
    var id: Int = 0, var mobile: String = "", var token: String = "", var wx_openid: String = "",
    var nickname: String = "", var avatar: String = "", var gender: Int? = null, var birthday: String = "",
    var hunyin: Int = 0, var shengao: String = "", var tizhong: String = "", var zhiye: String = "",
    var nianshouru: String = "", var suozaidi_city: String = "", var qinggan: String = "", var jiaoyouxuanyan: String = "",
    var real_name: String = "", var shenfenzheng_no: String = "", var shiming_images: String = "",
    var is_shiming: Int = 0, var is_zhenren: Int = 0, var is_xinren: Int = 1, var is_gouche: Int = 0, var is_goufang: Int = 0,
    var level: Int = 0, var vip_end_time: String = "", var score: Float = 0f, var money: Float = 0f,
    var user_voice: String = "", var user_voice_shichang: Int = 0, var yuyin_price: Float = 0f, var shipin_price: Float = 0f,
    var is_yuyin: Int = 1, var is_shipin: Int = 1, var is_kefu: Int = 0, var jiedan_num: Int = 0,
    var newmsg_switch: Int = 1, var yincang_weizhi_switch: Int = 0, var yincang_sendgift_switch: Int = 0,
    var yinshen_moshi: Int = 0, var is_open_msg_tuisong_voice: Int = 1,
    var userziduan: MutableMap<String, String> = mutableMapOf(),
    var wx: String = "", var wx_price: Int = 0, var fid: Int = 0, var fid_images: String = "", var spent: Int = 0,
    var createtime: Long = 0, var logintime: Long = 0, var deleted: Boolean = false,
)

class AlbumImage(var id: Int = 0, var user_id: Int = 0, var image: String = "")
class AlbumVideo(var id: Int = 0, var user_id: Int = 0, var video: String = "", var shipin_fengmian_image: String = "")

class Post(
    var id: Int = 0, var user_id: Int = 0, var type: Int = 1, var content: String = "",
    var images: MutableList<String> = mutableListOf(), var cover: String = "", var liulan_num: Int = 0,
    var createtime: Long = 0, var likes: MutableSet<Int> = mutableSetOf(),
)

class Comment(
    var id: Int, var dongtai_id: Int, var user_id: Int, var fid: Int, var root: Int, var content: String, var createtime: Long,
    var likes: MutableSet<Int> = mutableSetOf(),
)

class Conv(
    var id: Int, var user_id: Int, var to_user_id: Int, var is_top: Int = 0, var weidu_num: Int = 0,
    var deleted: Boolean = false, var new_msg_content: String = "", var updatetime: Long = 0, var createtime: Long = 0,
    var has_call: Boolean = false,
)

class Msg(
    var id: Int, var user_id: Int, var to_user_id: Int, var type: Int, var content: MutableMap<String, String>,
    var createtime: Long, var status: Int = 0, var deleted_for: MutableSet<Int> = mutableSetOf(),
)

class Word(var id: Int, var user_id: Int, var content: String)
class Voice(var id: Int, var user_id: Int, var yuyin: String, var yuyinshichang: Int, var content: String)
class Gift(var id: Int = 0, var name: String = "", var money: Float = 0f, var score: Int = 0, var icon_image: String = "", var donghua_image: String = "")
class GiftRecord(var id: Int, var user_id: Int, var to_user_id: Int, var gift: Gift, var num: Int, var createtime: Long)

// state: 0 ringing, 1 connected, 2 ended
class Call(
    var id: Int, var type: Int, var user_id: Int, var to_user_id: Int, var state: Int = 0,
    var start: Long = 0, var duration: Int = 0, var score: Int = 0,
)

class Guard(var id: Int, var user_id: Int, var shouhu_user_id: Int, var num: Int, var end_time: Long)
class Decoration(var id: Int = 0, var name: String = "", var type: Int = 1, var icon_image: String = "", var value: String = "", var score: Int = 0)
class BagItem(var id: Int, var user_id: Int, var zhuangban_id: Int, var is_use: Int = 0)
class Review(var user_id: Int, var to_user_id: Int, var tags: List<String>, var pingfen: Int)
class Banner(var id: Int = 0, var type: Int = 1, var go_type: Int = 2, var title: String = "", var image_url_text: String = "", var url: String = "")
class Report(var user_id: Int, var to_user_id: Int, var content: String, var images: String)
class Order(var order_no: String, var user_id: Int, var yewu_type: String, var pay_way: String, var status: String = "unpaid")
class Reminder(var owner: Int, var user_id: Int, var content: String, var createtime: Long)

class Hongbao(
    var id: Int = 0, var user_id: Int = 0, var to_user_id: Int = 0, var score: Int = 0, var shengyu_score: Int = 0,
    var money: Float = 0f, var shengyu_money: Float = 0f, var num: Int = 0, var shengyu_num: Int = 0,
    var content: String = "", var createtime: Long = 0, var grabbed: MutableSet<Int> = mutableSetOf(),
    var delivered: MutableSet<Int> = mutableSetOf(),
)

class Config(
    var aboutus: String = "", var kefu_mobile: String = "", var kefu_user_id: Int = 0,
    var version: JsonObject = JsonObject(), var payway: JsonObject = JsonObject(), var review: JsonObject = JsonObject(),
    var guard_score: Int = 0, var guard_days: Int = 30, var guard_content: String = "", var guard_num_list: JsonArray = JsonArray(),
    var sign_rewards: List<Int> = listOf(), var tv_min_score: Int = 0, var greeting: String = "", var greet_count: Int = 5,
    var wx_jiesuo_qinmidu: Int = 0, var new_user_score: Float = 0f, var wx_appid: String = "", var video_cover: String = "",
)

// What seed.json holds; relative URLs ("/img/...") get the server's base URL once it is bound.
class Seed(
    var config: Config = Config(), var users: List<User> = listOf(), var images: List<AlbumImage> = listOf(),
    var videos: List<AlbumVideo> = listOf(), var posts: List<Post> = listOf(), var gifts: List<Gift> = listOf(),
    var decorations: List<Decoration> = listOf(), var banners: List<Banner> = listOf(), var hongbao: List<Hongbao> = listOf(),
) {
    companion object {
        fun load(file: File, base: String): Seed =
            Gson().fromJson(file.readText().replace("\"/img/", "\"$base/img/"), Seed::class.java)
    }
}
