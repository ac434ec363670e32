/*
 * Keeps one WebSocket connection to the IM server and turns its incoming JSON commands into app
 * events. IMEngine is the socket's own listener: launch opens a socket only from IDLE, onOpen
 * moves the state to CONNECTED, and onClosed or onFailure put it back to IDLE. The state is
 * Compose-observable, so IMEngineObserver reacts to it and to the default network's availability.
 * It relaunches on each change, then once a second while the network is up and the state stays
 * IDLE. onMessage dispatches on the command's type string to event posters such as
 * ConversationChangedEvent and AVCallEvent.
 */
package com.selvovel.nuanxin

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.selvovel.nuanxin.api.LoginInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

object IMEngine : WebSocketListener() {
    const val TAG = "IMEngine"
    const val IDLE = -1
    const val CONNECTING = 0
    const val CONNECTED = 1

    /**
     * Socket from the latest launch; terminate closes the connection through this reference.
     */
    private var ws: WebSocket? = null

    /**
     * Built on first launch; the 10-second ping lets OkHttp detect a dead link and report it
     * through onFailure.
     */
    private val wsClient by lazy {
        OkHttpClient.Builder()
            .pingInterval(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The IDLE check makes repeated calls harmless while connecting or connected, and CONNECTING
     * is set before the socket exists so a second call in between does nothing. Exceptions are
     * printed and swallowed.
     */
    fun launch(context: Context) {
        try {
            if (state.value == IDLE) {
                state.value = CONNECTING
                val loginInfo = context.useMemo<LoginInfo?>()
                // Without login info the server is asked for user_id=0.
                val userId = loginInfo?.id ?: 0
                val request = Request.Builder()
                    // The system property nuanxin.im points the app at another IM server.
                    .url(System.getProperty("nuanxin.im", "wss://im.example:7800") + "?user_id=$userId").build()
                ws = wsClient.newWebSocket(request, this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 1001 is the standard WebSocket going-away status; the state returns to IDLE only when
     * onClosed arrives.
     */
    fun terminate() {
        ws?.close(1001, "Terminate")
    }

    /**
     * Holds IDLE, CONNECTING or CONNECTED; it is written from OkHttp callbacks and read by
     * IMEngineObserver to decide when to reconnect.
     */
    val state = mutableIntStateOf(IDLE)

    override fun onOpen(webSocket: WebSocket, response: Response) {
        Log.i(TAG, "IMEngine onOpen")
        state.value = CONNECTED
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        Log.i(TAG, "IMEngine onClosing")
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        Log.i(TAG, "IMEngine onClosed")
        state.value = IDLE
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        Log.i(TAG, "IMEngine onMessage $text")
        try {
            // Fields absent from the JSON become null, so the !! calls below throw into the catch
            // and the message is dropped.
            val msg = Gson().fromJson(text, IMCommand::class.java)
            when (msg.type) {
                "12" -> {
                    // Types 12 and 13 both post AVCallEvent and differ only in the first argument,
                    // 1 or 2; both need user_id and tonghua_id.
                    AVCallEvent.post(1, msg.user_id!!, msg.tonghua_id!!)
                }

                "13" -> {
                    AVCallEvent.post(2, msg.user_id!!, msg.tonghua_id!!)
                }

                "14" -> { // 更新会话
                    ConversationChangedEvent.post(msg.im_userguanxi_id ?: 0)
                }

                "16" -> {
                    // Gson parses the untyped extend value into LinkedTreeMap objects. A missing
                    // key or a value of the wrong type fails a cast, which drops the message
                    // before TVNewsEvent posts.
                    val msgExtent = msg.extend
                    if (msgExtent != null) {
                        val msgExtentMap = msgExtent as LinkedTreeMap<*, *>
                        val userInfo = msgExtentMap["user_info"] as LinkedTreeMap<*, *>
                        val shangdianshi = msgExtentMap["shangdianshi"] as LinkedTreeMap<*, *>
                        val title = shangdianshi["title"] as String
                        val content = shangdianshi["content"] as String
                        val avatar = userInfo["avatar"] as String
                        TVNewsEvent.post(TVNews(title, content, avatar))
                        val avatar2 = userInfo["avatar"] as String
                        val content2 = shangdianshi["content"] as String
                        // The same avatar and content are posted again as a charge notice.
                        ChargeEvent.post(ChargeEventData(avatar2, content2))
                    }
                }

                "17" -> { // Bonus
                    // Ignored entirely unless the build enables the bonus feature.
                    if (BuildConfig.FEATURE_BONUS) {
                        val extend = msg.extend
                        if (extend != null) {
                            // Round-tripping the map through JSON binds it to BonusMsgExtent's
                            // typed fields.
                            val hongbao =
                                Gson().fromJson(Gson().toJson(extend), BonusMsgExtent::class.java)
                            BonusEvent.post(hongbao.hongbao)
                        }
                    }
                }

                "18" -> { // Floating notification
                    if (BuildConfig.FEATURE_FLOATING_NOTICE) {
                        val msgExtent = msg.extend
                        if (msgExtent != null) {
                            val msgExtentMap = msgExtent as LinkedTreeMap<*, *>
                            val levelUserInfo =
                                msgExtentMap["level_user_info"] as LinkedTreeMap<*, *>
                            val avatar = levelUserInfo["avatar"] as String
                            // The nickname is interpolated as-is, so a missing one shows up as the
                            // text null.
                            val content = "会员${levelUserInfo["nickname"]}上线了，快去找TA聊天吧！"
                            ChargeEvent.post(ChargeEventData(avatar, content))
                        }
                    }
                }

                "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" ->
                    {
                        // Types 1 to 11 refresh the conversation and announce the new message; a
                        // missing conversation id becomes 0.
                        ConversationChangedEvent.post(msg.im_userguanxi_id ?: 0)
                        NewMsgEvent.post(msg.id, msg.im_userguanxi_id ?: 0)
                    }
            }
            // Runs after the when, so a type 4 message posts the new-message events and, if its
            // animation image is non-empty, also a gift effect.
            if (msg.type == "4") {
                val giftDonghuaImage = msg.gift_donghua_image
                if (giftDonghuaImage != null && giftDonghuaImage.length > 0) {
                    GiftEffectEvent.post(
                        conversationId = msg.im_userguanxi_id ?: 0,
                        toUserId = msg.to_user_id ?: 0,
                        effectSrc = Uri.parse(giftDonghuaImage)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any failure returns the state to IDLE, which lets the observer's retry loop launch a new
     * socket.
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        t.printStackTrace()
        if (state.intValue != IDLE) state.intValue = IDLE
        Log.i(TAG, "IMEngine onFailure ${t.message}")
    }
}

val DEBUG_TV_NEWS = TVNews(
    title = "热烈庆祝日本岛沉没",
    content = "新华社消息：日本岛与昨日凌晨沉没，所有小日本都葬身大海!",
    avatar = "https://img3.redocn.com/20100915/20100915_be93a0e4e989554756164qRY01VcI5YW.jpg"
)

/**
 * Reading it without a provider throws.
 */
val LocalTvNews = compositionLocalOf<TVNews> { error("not provided") }

/**
 * Connections are only retried while this stays in composition; leaving composition unregisters
 * the network callback.
 */
@Composable
fun IMEngineObserver() {
    val state = IMEngine.state
    val context = LocalContext.current
    val hasNetwork = remember { mutableStateOf(false) }
    // The constant key registers the callback once and unregisters it on dispose.
    DisposableEffect("") {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                hasNetwork.value = true
            }

            override fun onLost(network: Network) {
                hasNetwork.value = false
            }
        }
        // Only the default network is tracked; hasNetwork stays false until onAvailable fires.
        connectivityManager.registerDefaultNetworkCallback(cb)
        onDispose {
            connectivityManager.unregisterNetworkCallback(cb)
        }
    }
    // Restarts, cancelling the previous loop, whenever the state or network availability changes.
    // Example: CONNECTED drops to IDLE, the block launches at once, and then retries every second
    // while the network is up and the state is still IDLE.
    LaunchedEffect(state.intValue, hasNetwork.value) {
        Log.i(IMEngine.TAG, "IMEngine.connected: ${state.intValue}")
        // The first attempt ignores hasNetwork; only the retries need it.
        IMEngine.launch(context)
        delay(1000)
        while (hasNetwork.value && state.intValue == IMEngine.IDLE) {
            IMEngine.launch(context)
            delay(1000)
        }
    }
}
