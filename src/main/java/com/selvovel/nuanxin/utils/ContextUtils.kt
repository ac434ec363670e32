/*
 * Context extensions that forward HUD and dialog calls to BaseActivity, show toasts, set the
 * launcher badge and build an image loader.
 */
package com.selvovel.nuanxin.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import coil.ImageLoader
import coil.decode.VideoFrameDecoder
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.components.BaseActivity
import com.selvovel.nuanxin.components.V2Dialog
import me.leolin.shortcutbadger.ShortcutBadger

fun Context.versionCode(): Int {
    return packageManager.getPackageInfo(packageName, 0).versionCode
}

fun Context.browser(url: String) {
    startActivity(
        Intent(Intent.ACTION_VIEW)
            .apply {
                data = Uri.parse(url)
            }
    )
}

fun Context.coilImageLoader(): ImageLoader {
    return ImageLoader.Builder(this)
        .components({
            add(VideoFrameDecoder.Factory())
        }).build()
}

fun Context.showHud() {
    (this as? BaseActivity)?.showHud()
}

fun Context.hideHud() {
    (this as? BaseActivity)?.hideHud()
}

fun Context.showDialog(dialog: @Composable (Int) -> Unit): Int {
    // Returns 0 when the context is not a BaseActivity, so no dialog is shown.
    return (this as? BaseActivity)?.showDialog(dialog) ?: 0
}

fun Context.showV2Dialog(dialog: V2Dialog): Int {
    return (this as? BaseActivity)?.showDialog(dialog = dialog) ?: 0
}

fun Context.hideDialog(handle: Int) {
    (this as? BaseActivity)?.hideDialog(handle)
}

fun Context.closeV2Dialog() {
    (this as? BaseActivity)?.closeV2Dialog()
}

fun Context.handleException(it: Throwable) {
    val message = (it.message ?: "发生未知的错误").apply {
        if (this.matches(Regex("^/\\*.+\\*/$"))) return
    }

    Toaster.show(message)
}

fun Context.toast(message: String) {
    Toaster.show(message)
}

fun Context.setBadge(count: Int) {
    ShortcutBadger.applyCount(this, count)
}
