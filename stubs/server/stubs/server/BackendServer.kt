// Stand-in for the app's backend and IM server (stubs/server): one localhost port serves the /api paths (the
// {code,msg,data} envelope, `token` header), the uploaded files and placeholder images, and the IM WebSocket
// (`?user_id=N`, JSON pushes with a string `type`). Start: main() below, or BackendServer().start(0) in a test.
package stubs.server

import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

class BackendServer(private val seedFile: File = File("stubs/server/seed.json")) {
    private val server = MockWebServer()
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val sockets = ConcurrentHashMap<Int, MutableSet<WebSocket>>()
    lateinit var backend: Backend

    /** Binds 127.0.0.1:[port] (0 = a free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        val base = "http://127.0.0.1:${server.port}"
        backend = Backend(base, Seed.load(seedFile, base), ::push) { sockets[it]?.isNotEmpty() == true }
        return server.port
    }

    fun stop() = server.shutdown()

    private fun push(userId: Int, msg: Map<String, Any?>) {
        val text = gson.toJson(msg)
        sockets[userId]?.forEach { it.send(text) }
    }

    private fun handle(r: RecordedRequest): MockResponse {
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) Unit // keep no request log
        val url = r.requestUrl ?: return MockResponse().setResponseCode(400)
        val path = url.encodedPath
        if ("websocket".equals(r.getHeader("Upgrade"), true)) return (url.queryParameter("user_id")?.toIntOrNull() ?: 0).let {
            if (synchronized(backend) { backend.users[it]?.deleted == false }) im(it) else MockResponse().setResponseCode(403)
        }
        if (path.startsWith("/uploads/")) {
            val f = synchronized(backend) { backend.uploads[path.split("/")[2].toIntOrNull()] } ?: return MockResponse().setResponseCode(404)
            return MockResponse().setHeader("Content-Type", f.type).setBody(Buffer().write(f.bytes))
        }
        if (path.startsWith("/img/")) {
            val rgb = path.removePrefix("/img/").removeSuffix(".png").toIntOrNull(16) ?: return MockResponse().setResponseCode(404)
            val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
            img.createGraphics().apply { color = Color(rgb); fillRect(0, 0, 64, 64); dispose() }
            val png = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png))
        }
        if (path == "/pay/cashier") return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<html><body>订单 ${url.queryParameter("order_no")} 未支付</body></html>")
        val route = backend.routes[path] ?: return json(mapOf("code" to 0, "msg" to "no such path: $path", "data" to null)).setResponseCode(404)

        val params = linkedMapOf<String, String>()
        for (i in 0 until url.querySize) params[url.queryParameterName(i)] = url.queryParameterValue(i) ?: ""
        var upload: Upload? = null
        val contentType = r.getHeader("Content-Type") ?: ""
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            r.body.readUtf8().split("&").filter { it.isNotEmpty() }.forEach {
                val kv = it.split("=", limit = 2)
                params[URLDecoder.decode(kv[0], "UTF-8")] = URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
            }
        } else if (contentType.startsWith("multipart/")) {
            MultipartReader(r.body, contentType.toMediaType().parameter("boundary")!!).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: ""
                    val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
                    val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    if (fileName != null) upload = Upload(fileName.substringAfterLast('/'), mimeType(fileName), part.body.readByteArray())
                    else params[name] = part.body.readUtf8()
                }
            }
        }
        val token = r.getHeader("token") ?: ""
        val reply = synchronized(backend) {
            val me = backend.users.values.firstOrNull { token.isNotEmpty() && it.token == token && !it.deleted }
            try {
                if (me == null && path !in backend.publicPaths) fail("登录已失效，请重新登录", 401)
                mapOf("code" to 1, "msg" to "ok", "data" to (route(Req(params, me, upload)) ?: emptyMap<String, Any>()))
            } catch (e: ApiError) {
                mapOf("code" to e.code, "msg" to e.message, "data" to null)
            } catch (e: Exception) {
                e.printStackTrace()
                mapOf("code" to 0, "msg" to "$e", "data" to null)
            }
        }
        println("[stubs.server] ${r.method} $path -> ${reply["code"]} ${if (reply["code"] != 1) reply["msg"] else ""}")
        return json(reply)
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
        .setHeader("Cache-Control", "no-store").setBody(gson.toJson(body))

    private fun mimeType(name: String) = when (name.substringAfterLast('.').lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"; "png" -> "image/png"; "gif" -> "image/gif"; "webp" -> "image/webp"
        "mp4" -> "video/mp4"; "aac" -> "audio/aac"; "m4a" -> "audio/mp4"; "mp3" -> "audio/mpeg"; "amr" -> "audio/amr"
        "wav" -> "audio/wav"; else -> "application/octet-stream"
    }

    // the IM socket of user_id; an unknown or logged-out id (0) is refused (403) before the upgrade, as cancelling a
    // server-side socket fails in MockWebServer (the app's IMEngine goes back to IDLE and reconnects with its id after login)
    private fun im(userId: Int) = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            val user = synchronized(backend) { backend.users[userId]?.takeIf { !it.deleted } }
                ?: return webSocket.cancel()
            sockets.getOrPut(userId) { ConcurrentHashMap.newKeySet() } += webSocket
            println("[stubs.server] IM user $userId connected")
            synchronized(backend) { backend.cameOnline(user) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets[userId]?.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets[userId]?.remove(webSocket)
        }
    })
}

fun main(args: Array<String>) {
    val port = BackendServer().start(args.firstOrNull()?.toIntOrNull() ?: 8787)
    println("[stubs.server] backend API  http://127.0.0.1:$port   (app: -Dnuanxin.api=http://127.0.0.1:$port)")
    println("[stubs.server] IM WebSocket ws://127.0.0.1:$port?user_id=N   (app: -Dnuanxin.im=ws://127.0.0.1:$port)")
    Thread.currentThread().join()
}
