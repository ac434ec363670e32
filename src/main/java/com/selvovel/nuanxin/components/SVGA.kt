/*
 * Plays SVGA animations one at a time from a blocking queue of URIs, inside Compose. `next` takes
 * a URI from the queue into `src`. Each change of `src` restarts an effect that decodes that URI
 * with the parser. On success, the effect gives the result to the SVGAImageView held in `state`
 * and starts it. The view's finish callback and any decode error both call `next` again, so the
 * queue is drained one entry after another.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.selvovel.nuanxin.base.Coroutines
import java.net.URL
import java.util.concurrent.ArrayBlockingQueue

@Composable
fun SVGAPlayer(modifier: Modifier = Modifier, buffer: ArrayBlockingQueue<Uri>) {
    val ctx = LocalContext.current
    val parser = remember { SVGAParser(ctx) }
    val state = remember { mutableStateOf<SVGAImageView?>(null) }

    val src = remember { mutableStateOf<Uri?>(null) }
    // Blocks on the IO dispatcher until the next source is queued
    val next = remember {
        {
            Coroutines.io {
                Log.i("svga", "taking")
                src.value = buffer.take()
                Log.i("svga", "taken")
            }
        }
    }
    // Keyed on the queue, so the first take happens once for each queue instance.
    LaunchedEffect(buffer) { next() }
    LaunchedEffect(src.value) {
        val uri = src.value
        // Null comes from the initial value and from the resets after each decode, and it means
        // there is nothing to decode.
        if (uri == null) return@LaunchedEffect
        // Only the scheme, host, port and path are kept, so any query or fragment is dropped; a
        // missing port is -1, which URL treats as the protocol default.
        parser.decodeFromURL(URL(uri.scheme, uri.host, uri.port, uri.path), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // A result that arrives before the view exists is dropped.
                val player = state.value ?: return
                player.setVideoItem(videoItem)
                player.startAnimation()
                Log.i("svga", "ready to play $uri")
                // Resetting to null lets the next take change the effect key even when the same
                // URI is queued twice in a row.
                src.value = null
            }

            // On a decode failure the source is skipped and the next one is taken from the
            // queue.
            override fun onError() {
                Log.i("svga", "failed to decode source $uri")
                src.value = null
                next()
            }
        })
    }
    AndroidView(factory = {
        SVGAImageView(it).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // With a single loop, onFinished fires after one play and pulls the next source.
            loops = 1
            setClearsAfterStop(true)
            setCallback(object : SVGACallback {
                override fun onFinished() {
                    next()
                }

                override fun onPause() {

                }

                override fun onRepeat() {

                }

                override fun onStep(frame: Int, percentage: Double) {

                }
            })
            // This exposes the view so the decode callbacks can reach it.
            state.value = this
        }
    }, modifier = modifier)
}
