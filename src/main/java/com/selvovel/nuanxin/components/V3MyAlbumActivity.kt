/*
 * Opens a screen whose body is picked by an integer type from the launch intent and whose top bar
 * shows a title that the body reports back. forward puts the type under the "type" extra, the
 * activity reads it lazily on first use, and the title callback writes into Compose state so the
 * top bar recomposes.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TheTopBarTitle

/**
 * 我的相册Activity
 */
class V3MyAlbumActivity :BaseActivity() {

    /**
     * Falls back to 0, which equals TYPE_VIDEOS, when the intent carries no "type" extra.
     */
    private val type: Int by lazy { intent.getIntExtra("type", 0) }

    /**
     * Empty until the body's callback first reports a title.
     */
    private val title = mutableStateOf( "")

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title.value)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        V3MyAlbumActivityBody(Modifier.fillMaxSize(), type) { _, title ->
            this.title.value = title
        }
    }

    companion object {
        const val TYPE_VIDEOS = 0
        const val TYPE_IMAGES = 1
        fun forward(context: Context, type: Int) {
            context.startActivity(Intent(context, V3MyAlbumActivity::class.java).apply {

                putExtra("type", type)
            })
        }
    }
}
