/*
 * Wraps OkHttp for a backend whose JSON replies carry code, msg and data fields, and also offers
 * raw fetches and downloads. Callers register interceptors and a cache on this shared object
 * first. Every request then gets a fresh client from buildClient, runs synchronously on the
 * calling thread through execute, and for relative paths gains its base address from fullUrl. call
 * parses each backend reply into an HttpResponse. The v2 helpers sit on get and postForm: a code
 * of 1 is success, any other code becomes a failure carrying msg, and thrown exceptions are caught
 * into Result.failure instead of escaping.
 */
package com.selvovel.nuanxin.http

import android.content.ContentResolver
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvovel.nuanxin.base.md5
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object Http {

    /**
     * Kept for the life of the process; buildClient adds them to each new client in registration
     * order, so a registration affects only requests started afterwards.
     */
    private val interceptors = mutableListOf<Interceptor>()

    /**
     * Null until registerCache runs, and a null cache leaves built clients without an HTTP cache.
     */
    private var cache: Cache? = null

    fun registerInterceptors(vararg args: Interceptor) {
        // Appends, so registering the same interceptor twice makes it run twice per request.
        interceptors.addAll(args)
    }

    fun registerCache(cache: Cache) {
        // Replaces any earlier cache, but only for clients built from now on.
        this.cache = cache
    }

    /**
     * Takes a complete URL, skipping fullUrl, and returns the body text unparsed whatever the HTTP
     * status; params are added as query parameters.
     */
    fun rawGet(url: String, params: Map<String, String>? = null): String {
        val builder = url.toHttpUrl().newBuilder()
        params?.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        val resp = buildClient().newCall(Request.Builder()
            .url(builder.build())
            .get()
            .build())
            .execute()

        // string() reads the whole body into memory and closes it; a null body becomes an
        // exception.
        return resp.body?.string() ?: throw Exception("Empty body returned")
    }

    /**
     * Query parameters go into the URL, and call turns the JSON reply into an HttpResponse or
     * throws.
     */
    fun get(path: String, params: Map<String, String>? = null): HttpResponse {
        val builder = fullUrl(path).toHttpUrl().newBuilder()
        params?.forEach { (name, value) -> builder.addQueryParameter(name, value) }
        return call(
            buildClient(),
            Request.Builder()
                .url(builder.build())
                .get()
                .build()
        )
    }

    /**
     * Streams the body to the callback in chunks, with progress after each chunk; errors inside
     * the loop go to onFailed, but an exception from execute itself is thrown to the caller.
     */
    fun download(url: String, callback: DownloadCallback? = null) {
        val resp = buildClient()
            .newCall(Request.Builder().url(url).get().build())
            .execute()

        resp.body ?: run {
            callback?.onFailed(Exception("empty body returned"))
            return
        }

        resp.body!!.run {
            var inputStream: InputStream? = null
            try {
                // contentLength() is -1 when the server sends no length, so onProgress can receive
                // a total of -1.
                val total = contentLength()
                // The same array is refilled on every read, so onProcessBuffer must use bytes 0
                // until read before it returns.
                val buffer = ByteArray(2048)
                var acc = 0L
                inputStream = byteStream()

                while (true) {
                    val read = inputStream?.read(buffer) ?: -1
                    if (read < 0) {
                        inputStream?.close()
                        break
                    }

                    acc += read
                    // a non-null result from the buffer handler aborts the download
                    if (callback?.onProcessBuffer(buffer, read) != null) throw IOException()
                    callback?.onProgress(acc, total)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onFailed(e)
            } finally {
                inputStream?.close()
            }
        }
    }

    /**
     * Copies the body into destFile, creating or truncating it; a non-2xx status, a missing body
     * or an exception during the copy all give the same failure.
     */
    fun download(url: String, destFile: File): Result<Boolean> {
        val resp = buildClient().newCall(Request.Builder().url(url).get().build()).execute()
        if (!resp.isSuccessful) {
            resp.close()
            return Result.failure(Exception("下载失败"))
        }
        resp.body?.run {
            var inputStream: InputStream? = null
            var desStream: FileOutputStream? = null
            try {
                inputStream = byteStream()
                desStream = destFile.outputStream()
                inputStream?.copyTo(desStream, 2048)
                inputStream?.close()
                desStream.close()
                // Both streams are closed again in finally, where closing an already closed stream
                // has no effect.
                return Result.success(true)
            } catch (e: Exception) {
                // The exception is only logged; control falls through to the generic failure at
                // the end.
                e.printStackTrace()
            } finally {
                inputStream?.close()
                desStream?.close()
            }
        }
        return Result.failure(Exception("下载失败"))
    }

    fun postForm(path: String, params: Map<String, String?>? = null): HttpResponse {
        val builder = fullUrl(path).toHttpUrl().newBuilder()
        val form = FormBody.Builder()
        // A null value is sent as an empty field, e.g. mapOf("a" to null) posts a= with nothing
        // after it.
        params?.forEach { (k, v) -> form.add(k, v ?: "") }
        return call(
            buildClient(),
            Request.Builder()
                .url(builder.build())
                .post(form.build())
                .build()
        )
    }

    fun postJson(path: String, data: JSONObject? = JSONObject()): HttpResponse {
        val builder = fullUrl(path).toHttpUrl().newBuilder()
        // A null data becomes the text null through Kotlin's nullable toString and is sent as that
        // body; the default argument sends {}.
        val body = data.toString().toRequestBody("application/json".toMediaType())
        return call(
            buildClient(),
            Request.Builder()
                .url(builder.build())
                .post(body)
                .build()
        )
    }

    /**
     * The string is sent as given, with no check that it parses as JSON.
     */
    fun postJson(path: String, json: String): HttpResponse {
        val builder = fullUrl(path).toHttpUrl().newBuilder()
        val body = json.toRequestBody("application/json".toMediaType())
        return call(
            buildClient(), Request.Builder()
                .url(builder.build())
                .post(body)
                .build()
        )
    }

    /**
     * Sends the file as one multipart part named file, carrying the file's own name and the
     * multipart/form-data type.
     */
    @Deprecated("Use postFile(path:String, name:String, uri:Uri, resolver:ContentResolver) instead!!")
    fun postFile(path: String, file: File): HttpResponse {
        val builder = fullUrl(path).toHttpUrl().newBuilder()
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
            .build()

        return call(
            buildClient(),
            Request.Builder()
                .url(builder.build())
                .post(body)
                .build()
        )
    }

    /**
     * Same form layout as the File overload, but the caller picks the file name and the part
     * content is a FileBody built on the uri and resolver.
     */
    fun postFile(path: String, name: String, uri: Uri, resolver: ContentResolver): HttpResponse {
        val builder = fullUrl(path).toHttpUrl().newBuilder()
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", name, FileBody(uri, resolver))
            .build()

        return call(
            buildClient(),
            Request.Builder()
                .url(builder.build())
                .post(body)
                .build()
        )
    }

    fun upload(path: String, file: Uri, resolver: ContentResolver): Result<String> {
        try {
            // The upload name is file.toString().md5() with .jpeg appended, whatever the content's
            // real type.
            val resp = postFile(path, file.toString().md5() + ".jpeg", file, resolver)
            if (resp.code != 1) return Result.failure(Exception(resp.msg))
            // data must parse as a JSON object holding file_path; otherwise the JSONException is
            // caught below and returned as a failure.
            return Result.success(JSONObject(resp.data.toString()).getString("file_path"))
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * Base of the form-posting family: the reply's data is ignored, and provider runs only when
     * code is 1, so its work is skipped on failure.
     */
    fun <V> v2PostForm(
        url: String,
        form: Map<String, String?>? = null,
        provider: () -> V
    ): Result<V> {
        try {
            val resp = postForm(url, form)
            if (resp.code != 1) {
                return Result.failure(Exception(resp.msg))
            } else {
                return Result.success(provider())
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    fun <V> v2PostForm(url: String, form: Map<String, String?>? = null, reqSuccessValue: V): Result<V> {
        // Wrapping the fixed value in a provider returns that same value on every success.
        return v2PostForm(url, form, provider = { reqSuccessValue })
    }

    fun <V> v2PostForm(url: String, form: Map<String, String>? = null, clazz: Class<V>): Result<V> {
        // Delegates with an identity transformer, so the parsed object is returned unchanged.
        return v2PostForm(url, form, clazz) { it }
    }

    /**
     * Gson parses the string form of data into clazz and transformer maps the result; a Gson parse
     * error is caught into a failure like any other.
     */
    fun <T, V> v2PostForm(
        url: String,
        form: Map<String, String>? = null,
        clazz: Class<T>,
        transformer: (T) -> V
    ): Result<V> {
        try {
            val resp = postForm(url, form)
            if (resp.code != 1) {
                return Result.failure(Exception(resp.msg))
            }

            return Result.success(transformer(Gson().fromJson(resp.data.toString(), clazz)))
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * A TypeToken keeps generic arguments, such as a list of some model type, which a plain Class
     * would lose.
     */
    fun <T, V> v2PostForm(
        url: String,
        form: Map<String, String>? = null,
        typeToken: TypeToken<T>,
        transformer: (T) -> V
    ): Result<V> {
        try {
            val resp = postForm(url, form)
            if (resp.code != 1) {
                return Result.failure(Exception(resp.msg))
            } else {
                return Result.success(transformer(Gson().fromJson(resp.data.toString(), typeToken)))
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    fun <V> v2PostForm(url: String, form: Map<String, String>? = null, typeToken: TypeToken<V>): Result<V> {
        return v2PostForm(url, form, typeToken) { it }
    }

    /**
     * The data is read as T (the reified type) and handed to the transformer.
     */
    inline fun <reified T, V> v2PostForm(
        url: String,
        form: Map<String, String>? = null,
        noinline transformer: (T) -> V
    ): Result<V> = v2PostForm(url, form, object : TypeToken<T>() {}, transformer)

    /**
     * The data is read as T and returned as V. With reqSuccessValue or ignoreData the data is not
     * read: success yields reqSuccessValue, or Unit.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T, V> v2PostForm(
        url: String,
        form: Map<String, String?>? = null,
        reqSuccessValue: V? = null,
        ignoreData: Boolean = false
    ): Result<V> = when {
        // A non-null reqSuccessValue wins even when ignoreData is also true.
        reqSuccessValue != null -> v2PostForm(url, form, provider = { reqSuccessValue })
        // Because of erasure the cast is unchecked, so Unit reaches the caller typed as V.
        ignoreData -> v2PostForm(url, form, provider = { Unit as V })
        else -> v2PostForm(url, form as Map<String, String>?, object : TypeToken<T>() {}) { it as V }
    }

    /**
     * The data is read as the type that the caller expects.
     */
    inline fun <reified V> v2PostForm(url: String, form: Map<String, String>? = null): Result<V> =
        v2PostForm(url, form, object : TypeToken<V>() {})

    
    /**
     * Delegates with an identity transformer; form entries travel as query parameters through get.
     */
    fun <V> v2Get(url: String, form: Map<String, String>? = null, type: Class<V>): Result<V> {
        return v2Get(url, form, type) { it }
    }

    fun <T, V> v2Get(
        url: String,
        form: Map<String, String>? = null,
        type: Class<T>,
        transformer: (T) -> V
    ): Result<V> {
        try {
            val resp = get(url, form)
            if (resp.code != 1) {
                return Result.failure(Exception(resp.msg))
            }
            return Result.success(transformer(Gson().fromJson(resp.data.toString(), type)))
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }

    /**
     * Parses data with the TypeToken and returns it directly, with no transformer step.
     */
    fun <V> v2Get(url: String, form: Map<String, String>? = null, type: TypeToken<V>): Result<V> {
        try {
            val resp = get(url, form)
            if (resp.code != 1) {
                return Result.failure(Exception(resp.msg))
            }
            return Result.success(Gson().fromJson(resp.data.toString(), type))
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }



    // The system property nuanxin.api points the app at another backend (a local one in tests).
    private fun fullUrl(path: String) = System.getProperty("nuanxin.api", "https://backend.example") + path

    /**
     * Reads the whole body as one JSON object. code and msg must be present or JSONException is
     * thrown, while a missing data becomes an empty string through optString.
     */
    private fun call(client: OkHttpClient, request: Request): HttpResponse {

        val resp = client.newCall(request).execute()
        resp.body?.run {
            try {
                val jobj = JSONObject(string())
                return HttpResponse(
                    code = jobj.getInt("code"),
                    msg = jobj.getString("msg"),
                    data = jobj.optString("data")
                )
            } finally {
                // Closing in finally releases the body even when parsing throws; the return above
                // still delivers its response.
                close()
            }
        }

        // Reached only when the response has no body.
        throw Exception("failed to request: ${request.url}")
    }

    /**
     * A client built per request picks up the current interceptors and cache; all three timeouts
     * are 60 seconds, and callTimeout bounds the whole call.
     */
    private fun buildClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .cache(cache)
            .callTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
        // map is used only for its side effect of adding each interceptor, and its result list is
        // discarded.
        interceptors.map { builder.addInterceptor(it) }
        return builder.build()
    }
}
