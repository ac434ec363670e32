/*
 * Builds the Compose cards of a profile-editing screen: a form of basic details, image and video
 * galleries, a free-text card, a voice-signature card, a completion bar and an avatar picker, plus
 * previews. No card holds state of its own. Each renders the values it is given and reports taps
 * and edits through callbacks, so the caller owns the profile data and must recompose with updated
 * values. Some rows depend on the build: the avatar row on BuildConfig.FEATURE_V2, and the income,
 * job, house and car rows on the running application's package name. The media cards open
 * MediaPreviewActivity with the tapped index and every item mapped to a Uri.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.FormImageSelection
import com.selvovel.nuanxin.FormInput
import com.selvovel.nuanxin.FormMedias
import com.selvovel.nuanxin.FormSelection
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheTextField
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.PersonVideo
import java.util.Locale

/**
 * Lays out the basic-details form as one white rounded column of rows, each padded 16dp
 * horizontally and 12dp vertically. Text rows (nickname, height, weight, job) report their text
 * through (String) callbacks. Choice rows only report a tap through () callbacks, so the caller
 * must open its own picker and pass the chosen value back in the matching String parameter.
 */
@Composable
fun CardUserInfo(
    modifier: Modifier = Modifier,
    avatar: String,
    nickName: String,
    gender: String,
    marriage: String,
    height: String,
    birthday: String,
    weight: String,
    income: String,
    location: String,
    job: String,
    emotion: String,
    ownHouse: String,
    ownCar: String,
    onPickAvatar: () -> Unit = {},
    onNickNameChanged: (String) -> Unit = {},
    onPickGender: () -> Unit = {},
    onPickBirthday: () -> Unit = {},
    onHeightChanged: (String) -> Unit = {},
    onWeightChanged: (String) -> Unit = {},
    onJobChanged: (String) -> Unit = {},
    onPickEmotion: () -> Unit = {},
    onPickMarriage: () -> Unit = {},
    onPickOwnHouse: () -> Unit = {},
    onPickOwnCar: () -> Unit = {},
    onPickLocation: () -> Unit = {},
    onPickIncome: () -> Unit = {},
) {
    // The package name is read at runtime, so the same code shows different rows depending on
    // which application id it runs under.
    val context = LocalContext.current
    Column(
        modifier
            .fillMaxWidth()
            .background(Color(0xFFFFFFFF), RoundedCornerShape(8.dp))
    ) {
        // The avatar row appears only when FEATURE_V2 is off. With it on, the avatar parameter and
        // onPickAvatar go unused by this card.
        if (BuildConfig.FEATURE_V2.not()) {
            FormImageSelection(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                title = "头像",
                value = avatar,
                onClick = onPickAvatar
            )
        }
        // Each field receives the current profile value and reports edits
        // through its callback. The card keeps no state of its own, so the caller must pass the
        // new values back in.
        FormInput(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            title = "昵称",
            value = nickName,
            onValueChanged = onNickNameChanged
        )
        // Gender is the only selection row passed editable = false; every other selection row uses
        // FormSelection's default.
        FormSelection(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            title = "性别",
            value = gender,
            editable = false,
            onClick = onPickGender
        )
        FormSelection(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            title = "生日",
            value = birthday,
            onClick = onPickBirthday
        )
        // The number keyboard is only an input hint, and the callback still receives the raw
        // string. Any parsing or range check of height, and of weight below, falls to the caller.
        FormInput(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            title = "身高",
            value = height,
            endLabel = "cm",
            onValueChanged = onHeightChanged
        )
        FormInput(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            title = "体重",
            value = weight,
            endLabel = "kg",
            onValueChanged = onWeightChanged
        )
        // The main app asks for income, other builds ask for the job instead
        when (context.packageName) {
            "com.selvovel.nuanxin" -> FormSelection(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                title = "年收入",
                value = income,
                onClick = onPickIncome
            )
            else -> FormInput(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                title = "职业",
                value = job,
                onValueChanged = onJobChanged
            )
        }
        FormSelection(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            title = "所在地",
            value = location,
            onClick = onPickLocation
        )
        FormSelection(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            title = "婚姻",
            value = marriage,
            onClick = onPickMarriage
        )
        FormSelection(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            title = "情感",
            value = emotion,
            onClick = onPickEmotion
        )
        // Under the package app.chat.v3 the house and car rows are left out, since run {} emits
        // nothing; every other package shows both rows.
        when (context.packageName) {
            "app.chat.v3" -> run {}
            else -> {
                FormSelection(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    title = "是否购房",
                    value = ownHouse,
                    onClick = onPickOwnHouse
                )

                FormSelection(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                    title = "是否购车",
                    value = ownCar,
                    onClick = onPickOwnCar
                )
            }
        }
    }
}

/**
 * Wraps FormMedias as the photo gallery, capped at 8 items, with removal delegated to the caller
 * through onDeleteMedia. The hint text is passed only when showHint is true, with coinName
 * appended after the +3 amount; otherwise null is passed.
 */
@Composable
fun CardUserImages(
    modifier: Modifier = Modifier,
    coinName: String = "钻石",
    showHint: Boolean = false,
    images: List<PersonImage>,
    onAddMedia: () -> Unit,
    onDeleteMedia: (PersonImage) -> Unit,
) {
    // The context is captured during composition because a CompositionLocal cannot be read inside
    // the onPreview click lambda.
    val context = LocalContext.current
    // Each PersonImage's image string is turned into a Uri with toUri, both for FormMedias and for
    // preview. A tap forwards the index together with the whole mapped list, so index 2 of five
    // images opens the third of five Uris.
    FormMedias(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        model = images,
        hintText = if (showHint) "上传4张+3$coinName" else null,
        imageExtractor = { it.image.toUri() },
        onAddMedia = onAddMedia,
        onDeleteMedia = onDeleteMedia,
        title = "本人相册",
        subtitle = "请上传您的生活照片（可选填）",
        removable = true,
        maxCount = 8,
        onPreview = { index, items ->
            MediaPreviewActivity.forward(context, index, items.map { it.image.toUri() })
        }
    )
}

/**
 * Shows a titled multi-line field whose text belongs to the caller: value is displayed and each
 * edit goes to onValueChanged. The box has a fixed height of 96dp, holds up to 5 lines, and is
 * aligned TopStart so text begins at the top.
 */
@Composable
fun CardAnnouncement(
    modifier: Modifier = Modifier,
    value: String,
    onValueChanged: (String) -> Unit
) {
    Column(
        modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(
            text = "交友宣言",
            color = Color(0xFF1D2129),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        // Spacer, divider and spacer separate the title from the field.
        VSpacer()
        Divider(color = Color(0xFFE7E7E7))
        VSpacer()
        TheTextField(
            modifier = Modifier
                .fillMaxWidth()
                .height(96.dp),
            value = value,
            placeholder = "请输入内容",
            singleLine = false,
            maxLines = 5,
            alignment = Alignment.TopStart,
            placeholderColor = Color(0x66000000),
            onValueChange = onValueChanged
        )
    }
}

/**
 * The video row takes at most 6 items where the image row takes 8. Both delete through the caller, which
 * owns the list.
 */
@Composable
fun CardUserVideos(
    modifier: Modifier = Modifier,
    videos: List<PersonVideo>,
    onAddMedia: () -> Unit,
    onDeleteMedia: (PersonVideo) -> Unit,
) {
    val context = LocalContext.current
    // Wired the same way as the image gallery, but isVideo is set and each PersonVideo's video
    // string becomes the Uri used both by FormMedias and for preview. This card takes no hint or
    // coinName.
    FormMedias(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        model = videos,
        imageExtractor = { it.video.toUri() },
        onAddMedia = onAddMedia,
        onDeleteMedia = onDeleteMedia,
        title = "本人视频",
        subtitle = "请上传您的视频（可选填）",
        removable = true,
        isVideo = true,
        maxCount = 6,
        onPreview = { index, items ->
            MediaPreviewActivity.forward(context, index, items.map { it.video.toUri() })
        }
    )
}

/**
 * Shows a header with an optional bonus badge, then either a prompt when voice is null or a
 * tappable voice signature, with an add button beside it. showHint defaults to true here, while
 * the image card defaults it to false.
 */
@Composable
fun CardUserVoice(
    modifier: Modifier = Modifier,
    coinName: String = "钻石",
    voice: Uri? = null,
    voiceDuration: Int = 0,
    showHint: Boolean = true,
    onAddVoice: () -> Unit = {},
    onPlayVoice: (Uri) -> Unit = {}
) {
    Column(
        modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "语音签名",
                color = Color(0xFF1D2129),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            if (showHint) {
                HorizontalCompoundText(
                    modifier = Modifier
                        .background(Color(0xFFFFEDEE), RoundedCornerShape(50))
                        .padding(horizontal = 12.dp, vertical = 2.dp),
                    icon = R.mipmap.v2_ic_dimond,
                    content = {
                        Text(
                            text = "完成录制+3$coinName",
                            color = Color(0xFFEC4F53),
                            fontSize = 9.sp,
                            lineHeight = 9.sp
                        )
                    }
                )
            }
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (voice == null) {
                Text(
                    text = "添加语音签名更吸引异性哦~",
                    color = Color(0x66000000),
                    fontSize = 12.sp,
                )
            } else {
                // The click passes back the same non-null Uri the card was given, so playback is
                // up to the caller. voiceDuration is only forwarded to V2UserVoiceSignature.
                TouchableOpacity(onClick = { onPlayVoice(voice) }) {
                    V2UserVoiceSignature(voice = voice, duration = voiceDuration)
                }
            }
            // The add button is shown in both states, so onAddVoice can be tapped whether or not a
            // voice already exists.
            TouchableOpacity(onClick = onAddVoice) {
                Icon(Icons.Default.Add, "")
            }
        }
    }
}

/**
 * Draws a labelled progress bar with a pill label riding on it. percent is a fraction rather than
 * a percentage, and it must stay within 0..1 because the spacers below use percent and 1 - percent
 * as weights.
 */
@Composable
fun ProfileCompletion(
    modifier: Modifier = Modifier,
    percent: Float = 0.25f,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "完善资料",
            color = Color(0xFF666666),
            fontSize = 12.sp
        )
        HSpacer()
        // The Box stacks the label row over the bar, and weight(1f) gives the pair all the width
        // left after the title and the spacer.
        Box(
            Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            LinearProgressIndicator(
                progress = percent,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFEF6CFF),
                backgroundColor = Color(0xFFD9D9D9),
                strokeCap = StrokeCap.Round
            )
            // Spacers on both sides place the percentage label at the progress position
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // Compose rejects a weight of zero, so at 0 the leading spacer is dropped and the
                // label sits at the start.
                if (percent != 0f) {
                    Spacer(Modifier.weight(percent))
                }
                // With percent 0.25 the text reads 25% and the spacers weigh 0.25 and 0.75.
                // Weights split only the width left after the label, so the label's left edge sits
                // a quarter of the way along that remaining width. Locale.getDefault() decides
                // which digits are used.
                Text(
                    text = "%.0f%%".format(Locale.getDefault(), 100 * percent),
                    modifier = Modifier
                        .background(Color.White, RoundedCornerShape(50))
                        .border(1.dp, Color(0xFFFE83A1), RoundedCornerShape(50))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = Color(0xFFFE83A1),
                    fontSize = 10.sp,
                    lineHeight = 10.sp
                )
                // Likewise, at 1 the trailing spacer is dropped and the label is pushed to the
                // end.
                if (percent != 1f) {
                    Spacer(Modifier.weight(1f - percent))
                }
            }
        }
    }
}

/**
 * Shows the avatar with a camera badge, a prompt text and an optional bonus badge. Tapping the
 * image area calls onChangeAvatar, and the caller then supplies the new avatar string.
 */
@Composable
fun AvatarEditor(
    modifier: Modifier = Modifier,
    coinName: String = "钻石",
    showBonus: Boolean = true,
    avatar: String = "",
    onChangeAvatar: () -> Unit = {}
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TouchableOpacity(onClick = onChangeAvatar) {
            // The Box matches the 75dp avatar, so the camera icon aligned BottomEnd overlaps the
            // avatar's lower-right corner.
            Box(Modifier.size(75.dp), contentAlignment = Alignment.TopStart) {
                Avatar(avatar = avatar, size = 75.dp)
                MipmapImage(
                    id = R.mipmap.v2_ic_camera,
                    modifier = Modifier.align(Alignment.BottomEnd)
                )
            }
        }
        Text(
            text = "点击更换头像",
            color = Color(0xFFDF5BFE),
            fontSize = 14.sp
        )
        if (showBonus) {
            HorizontalCompoundText(
                modifier = Modifier
                    .background(Color(0xFFFFEDEE), RoundedCornerShape(50))
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                icon = R.mipmap.v2_ic_dimond,
                content = {
                    Text(
                        text = "上传头像+3$coinName",
                        color = Color(0xFFEC4F53),
                        fontSize = 9.sp,
                        lineHeight = 9.sp,
                    )
                }
            )
        }
    }
}

/**
 * A non-null Uri is passed so the preview renders the playable signature branch rather than the
 * prompt.
 */
@Preview
@Composable
fun PreviewCardUserVoice() {
    CardUserVoice(modifier = Modifier, voice = "none".toUri(), voiceDuration = 12)
}

/**
 * Uses fixed sample strings and leaves every callback at its no-op default. Whether the income row
 * or the job row appears depends on the package name of the preview's context.
 */
@Preview
@Composable
fun PreviewCardUserInfo() {
    CardUserInfo(
        avatar = "",
        nickName = "Abc",
        gender = "男",
        marriage = "未婚",
        height = "166.5",
        birthday = "1989-09-09",
        weight = "80.2",
        income = "5万一下",
        location = "杭州",
        job = "牛马",
        emotion = "保密",
        ownHouse = "否",
        ownCar = "否"
    )
}

@Preview
@Composable
fun PreviewCardImages() {
    CardUserImages(
        modifier = Modifier.fillMaxWidth(),
        images = emptyList(),
        onAddMedia = {},
        onDeleteMedia = {}
    )
}

/**
 * A single PersonVideo with empty strings gives the gallery one item to render.
 */
@Preview
@Composable
fun PreviewCardVideos() {
    CardUserVideos(
        modifier = Modifier.fillMaxWidth(),
        videos = listOf(PersonVideo(0, "", "")),
        onAddMedia = {},
        onDeleteMedia = {}
    )
}

@Preview
@Composable
fun PreviewCardAnnouncement() {
    // The arguments are positional: modifier, an empty value, and a no-op change callback.
    CardAnnouncement(Modifier.fillMaxWidth(), "", {})
}
