/*
 * Shows a full-screen black pager over a list of image and video uris, opened through forward with
 * a starting index. The uris travel as a parcelable list extra and are lazily turned into Media
 * items by file extension. The index is read after the activity is created and stored in
 * pageSelected. The ViewPager2 pages through PreviewerPagerAdapterV2 and writes each newly
 * selected position back into pageSelected, which the Compose counter reads, so the pager and the
 * position label stay in step.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.IntentCompat
import androidx.viewpager2.widget.ViewPager2
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.afterCreated

const val MEDIA_TYPE_IMAGE = 0
const val MEDIA_TYPE_VIDEO = 1

class MediaPreviewActivity : BaseActivity() {
    companion object {
        /**
         * The uris are copied into an ArrayList because a parcelable list extra must be an
         * ArrayList.
         */
        fun forward(context: Context, index: Int, uris: List<Uri>) {
            context.startActivity(Intent(context, MediaPreviewActivity::class.java).apply {
                putExtra("index", index)
                putParcelableArrayListExtra("uris", ArrayList(uris))
            })
        }
    }

    /**
     * Zero-based index of the visible page, shared by the pager callback and the counter label.
     */
    val pageSelected = mutableIntStateOf(0)

    /**
     * A uri ending in .mp4 is shown as a video, any other as an image.
     */
    val medias: List<Media> by lazy {
        (IntentCompat.getParcelableArrayListExtra(intent, "uris", Uri::class.java) ?: arrayListOf()).map {
            Media(if (it.toString().endsWith(".mp4")) MEDIA_TYPE_VIDEO else MEDIA_TYPE_IMAGE, it)
        }
    }

    init {
        afterCreated {
            // A negative extra is raised to 0, so -3 opens the first page; a missing extra also
            // gives 0.
            pageSelected.intValue = intent.getIntExtra("index", 0).coerceAtLeast(0)
        }
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        // Forces a black backdrop whatever color the caller passes in.
        super.Page(Color.Black)
    }

    @Composable
    override fun TopBar() = Unit

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        Box(Modifier.fillMaxSize().padding(paddingValues)) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    ViewPager2(context).apply {
                        id = View.generateViewId()
                        adapter = PreviewerPagerAdapterV2(this@MediaPreviewActivity, ArrayList(medias))
                        // Opens on the page held in pageSelected, jumping there without a scroll
                        // animation.
                        setCurrentItem(pageSelected.intValue, false)
                        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                // Keeps pageSelected in step with swipes so the counter
                                // recomposes.
                                pageSelected.intValue = position
                            }
                        })
                    }
                },
            )
            Row(
                Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MipmapImage(R.mipmap.ic_chevron_left2, onClick = { finish() })
                RSpring()
                // pageSelected is zero-based, so the second of five items reads 2/5, and an empty
                // list reads 1/0.
                Text("${pageSelected.intValue + 1}/${medias.size}", color = Color.White, fontSize = 16.sp)
                RSpring()
            }
        }
    }
}
