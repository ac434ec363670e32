/*
 * Draws a user's album as a full-size horizontal pager of images and video covers, with a bottom
 * overlay row that can hold a voice signature and a guardian widget. The caller passes the raw
 * item list along with imageExtractor and isVideo, which are applied to each page's item to choose
 * its URI and how it is drawn. A tap on any page reports that page's index and the whole list
 * through onPreview. Voice playback goes through the shared AudioPlayer, and build flags plus the
 * app's package name decide which overlay parts appear.
 */
package com.selvovel.nuanxin.components

import android.annotation.SuppressLint
import android.net.Uri
import androidx.compose.foundation.background
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.MipmapImage
import coil.compose.AsyncImage
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.AudioPlayer
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.SocialUser

@SuppressLint("ResourceAsColor")
@Composable
fun UserAlbumMedias(
    modifier: Modifier = Modifier,
    user: SocialUser,
    guardian: CurrentGuardian? = null,
    list: List<Any> = listOf<Any>(),
    imageExtractor: (item: Any) -> Uri, isVideo: (item: Any) -> Boolean,
    onPreview: (Int, List<Any>) -> Unit,
    onCheckGuardian: (SocialUser) -> Unit = {}
) {
    val context = LocalContext.current

    // The page count lambda is read by the pager rather than captured once, so it follows
    // list.size; an empty list gives zero pages and only the gray background.
    val pagerState = rememberPagerState(0) { list.size }

    Box( // 🎬 相册滑动视频播放
        modifier = modifier
    ) {
        HorizontalPager(
            modifier = Modifier.fillMaxSize().background(Color.DarkGray), state = pagerState
        ) { p ->
            TouchableOpacity(Modifier.fillMaxSize(), Alignment.Center, onClick = {
                onPreview(p, list)
            })
            {
                // p comes from the pager and is always below list.size, so the index is in range.
                val mediaItem = list[p]
                val imageUri = imageExtractor(mediaItem)

                if (!isVideo(mediaItem)) {
                    RemoteImage(
                        Modifier.fillMaxSize(),
                        uri = imageUri,
                        contentScale = ContentScale.FillWidth
                    )
                } else {
                    // isEmitClick is false so the cover adds no clickable of its own, and a tap on
                    // a video reaches the enclosing TouchableOpacity and opens the preview like an
                    // image does.
                    VideoImageCore(
                        Modifier.fillMaxSize(),
                        uri = imageUri,
                        isEmitClick = false,
                    )
                }
            }
        }

        // The bottom padding comes before fillMaxSize, so the row fills the box except for 24dp at
        // the bottom, and Alignment.Bottom lays its children over the lower edge of the pager.
        Row(
            Modifier
                .padding(bottom = 24.dp)
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {

            if (BuildConfig.FEATURE_VOICE_SIGNATURE && !user.user_voice.isNullOrEmpty()) {//  用户语音签名
                // Because the effect sits inside this branch, it is also disposed when user_voice
                // becomes empty, so playback stops then too.
                DisposableEffect(Unit) { onDispose { AudioPlayer.stopPlay() } }// 组件销毁时，自动停止播放

                TouchableOpacity(onClick = {
                    AudioPlayer.startPlay(context, Uri.parse(user.user_voice))
                }) {
                    V2UserVoiceSignature(
                        Modifier.padding(bottom = 8.dp),
                        Uri.parse(user.user_voice),
                        user.user_voice_shichang
                    )
                }
            } else {
                // Takes the voice slot in the SpaceBetween row when no signature is shown.
                RSpring()
            }

            // 以下两个包不显示监护人
            if (BuildConfig.FEATURE_GUARDIAN && context.packageName.let { it != "app.chat.v3" && it != "app.chat.by0311" }) {//  --监护人
                // Tapping the guardian widget calls onCheckGuardian, which does nothing unless the
                // caller supplies one.
                V2UserGuardian(
                    guardian=guardian,
                    model = user,
                    // 查看用户监护人
                    onCheckGuardian = onCheckGuardian,
                )
            }
        }
    }
}


@Preview(showSystemUi = true)
@Composable
fun PreviewUserAlbumMedias() {

    val list = listOf<Any>()
    val onPreview = { idx: Int, list: List<Any> -> }

    val onCheckGuardian = { user: SocialUser -> }

    // With an empty list the pager has no pages, so the preview never calls imageExtractor or
    // isVideo.
    val user = SocialUser(0)

    UserAlbumMedias(
        Modifier

        ,user = user,
        guardian = null,
        list=list,
        imageExtractor = { Uri.EMPTY },
        isVideo = { false },
        onPreview = onPreview,
        onCheckGuardian = onCheckGuardian
    )
}

/**
 * A remote image filling its box.
 */
@Composable
private fun RemoteImage(modifier: Modifier = Modifier, uri: Uri, contentScale: ContentScale = ContentScale.Crop) {
    AsyncImage(model = uri, contentDescription = "", modifier = modifier, contentScale = contentScale)
}

/**
 * A video's cover image with the play flag over it; taps go to the enclosing item unless
 * isEmitClick.
 */
@Composable
private fun VideoImageCore(modifier: Modifier = Modifier, uri: Uri, isEmitClick: Boolean = true, onClick: () -> Unit = {}) {
    Box(
        if (isEmitClick) modifier.clickable(onClick = onClick) else modifier,
        contentAlignment = Alignment.Center
    ) {
        RemoteImage(Modifier.fillMaxSize(), uri)
        // The 0x99 alpha makes the backdrop translucent black, and RoundedCornerShape(50) is a 50
        // percent corner radius, so the backdrop behind the play flag is round.
        MipmapImage(R.mipmap.v3_ic_video_play_flag, Modifier.background(Color(0x99000000), RoundedCornerShape(50)))
    }
}

