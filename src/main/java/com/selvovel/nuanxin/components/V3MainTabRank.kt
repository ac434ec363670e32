/*
 * Shows a rank screen: a header image drawn from an app resource sits behind a column holding a
 * status-bar spacer and a full-size web view. The web view loads an H5 page with the login token
 * and package name added to its URL, and the page's "toUserHome" calls are passed to
 * UserHomeActivity.forward.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import android.util.Log
import android.webkit.WebSettings.LOAD_NO_CACHE
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.web.TheWebView

@Composable
fun V3MainTabRank(modifier: Modifier, loginInfo: LoginInfo) {
    val context = LocalContext.current
    Box {
        // Placed first in the Box, so it is drawn beneath the Column; a width of 1080 px gives a
        // height of about 1019 px.
        AsyncImage(
            model = "android.resource://${context.packageName}/mipmap/bg_list_header_1",
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.059322f),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StatusBarHolder()
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = {
                    TheWebView(it).apply {
                        this.isFocusable = true
                        this.isFocusableInTouchMode = true
                        settings.run {
                            cacheMode = LOAD_NO_CACHE
                        }

                        // The data the page sends must be numeric text for toInt to succeed.
                        this.registerHandler("toUserHome") { data, function ->
                            UserHomeActivity.forward(context, data.toInt())
                        }

                        loadUrl(
                            fullUrl(
                                "https://h5host.example/h5/#/pages/bang/bang",
                                loginInfo.token, context.packageName
                            )
                        )
                    }
                }
            )
        }
    }
}

private fun fullUrl(url: String, token: String, pkgName: String): String {
    val sb = StringBuilder(url)
    // Only URLs on this host get parameters; any other URL is returned unchanged.
    if (url.startsWith("https://h5host.example")) {
        // The token goes in as is, but the package name is Uri-encoded; since the URL holds '#',
        // both follow the fragment.
        sb.append("?token=$token")
        sb.append("&baoming=${Uri.encode(pkgName)}")
    }
    // Returns the built string, but the log shows the input url without the token.
    return sb.toString().apply {
        Log.i("WebView", "Load: $url")
    }
}
