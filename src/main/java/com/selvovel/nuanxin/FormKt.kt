/*
 * Builds Compose form rows and a media picker that hold no state of their own. FormInput,
 * FormSelection and FormImageSelection each lay out a "title:" label on the left, then fill the
 * rest of the row with a weighted slot: an end-aligned text field, a tappable value, or a tappable
 * round thumbnail. FormMedias stacks a header with an optional hint badge, a subtitle with a
 * picked-count against maxCount, and a horizontal lazy list of thumbnail tiles followed by an add
 * tile. The caller owns every value and list and must update them from the callbacks for anything
 * on screen to change.
 */
package com.selvovel.nuanxin

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import coil.request.ImageRequest

/**
 * The field takes weight(1f), so it fills whatever width the title and optional end label leave.
 * Edits are only reported through onValueChanged, so the caller must pass the new string back in
 * as value or the text will not change.
 */
@Composable
fun FormInput(
    modifier: Modifier = Modifier,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    title: String,
    value: String,
    endLabel: String? = null,
    onValueChanged: (String) -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = "$title:",
            fontSize = 14.sp,
            color = Color(0xFF1D2129)
        )
        // Text and content are both aligned to the end, so typed text sits against the right side,
        // next to the end label.
        TheTextField(
            modifier = Modifier.weight(1f),
            keyboardOptions = keyboardOptions,
            value = value,
            onValueChange = onValueChanged,
            textColor = Color(0x99000000),
            textAlign = TextAlign.End,
            alignment = Alignment.CenterEnd,
            fontSize = 14.sp,
        )
        // A null endLabel drops both the spacer and the label, letting the field reach the row's
        // end. An empty string still adds the 4.dp gap.
        if (endLabel != null) {
            HSpacer(4.dp)
            Text(
                text = "$endLabel",
                color = Color.Gray,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Shows value on the right and passes taps to onClick. editable also serves as the enabled flag of
 * the tappable area, so a read-only row ignores taps and shows its value plain.
 */
@Composable
fun FormSelection(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    editable: Boolean = true,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,

    ) {
        Text(
            text = "$title:",
            fontSize = 14.sp,
            color = Color(0xFF1D2129)
        )
        TouchableOpacity(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd,
            onClick = onClick,
            enabled = editable,
            content = {
                // The arrow icon is only shown while the value can be edited
                HorizontalCompoundText(
                    endIcon = if (editable) R.mipmap.ic_arrow_right else 0,
                ) {
                    Text(text = value)
                }
            })
    }
}

/**
 * value goes straight to Coil as the image model, so it is loaded as whatever URL or path string
 * it holds. RoundedCornerShape(50) is a 50 percent corner radius, which makes the 32.dp image a
 * circle. Its light gray background shows wherever no image is drawn.
 */
@Composable
fun FormImageSelection(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,

        ) {
        Text(
            text = "$title:",
            fontSize = 14.sp,
            color = Color(0xFF1D2129)
        )
        TouchableOpacity(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd,
            onClick = onClick,
            content = {
                AsyncImage(
                    model = value,
                    contentDescription = "",
                    modifier = Modifier
                        .size(32.dp)
                        .clip(RoundedCornerShape(50))
                        .background(Color.LightGray, RoundedCornerShape(50)),
                    contentScale = ContentScale.Crop
                )
            }
        )
    }
}

/**
 * Generic over the item type T, so callers keep their own records and only map each one to a Uri
 * through imageExtractor. onPreview receives the tapped index together with the whole list.
 */
@Composable
fun <T> FormMedias(
    modifier: Modifier = Modifier,
    model: List<T>,
    hintText: String? = null,
    imageExtractor: (T) -> Uri,
    onAddMedia: () -> Unit,
    onDeleteMedia: (T) -> Unit = { },
    title: String = "实名认证",
    subtitle: String = "请上传您的身份证照片正反面",
    removable: Boolean = false,
    isVideo: Boolean = false,
    maxCount: Int = 3,
    onPreview: (Int, List<T>) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title, color = Color(0xFF1D2129),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            if (hintText != null) {
                HorizontalCompoundText(
                    modifier = Modifier
                        .background(Color(0xFFFFEDEE), RoundedCornerShape(50))
                        .padding(horizontal = 12.dp, vertical = 2.dp),
                    icon = R.mipmap.v2_ic_dimond,
                    content = {
                        Text(
                            text = hintText,
                            fontSize = 9.sp,
                            lineHeight = 9.sp,
                            color = Color(0xFFEC4F53)
                        )
                    }
                )
            }
        }
        VSpacer(4.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = subtitle,
                color = Color(0x66000000),
                fontSize = 12.sp,
            )
            RSpring()
            // With 2 items and maxCount 3, this reads "2/3".
            Text(
                text = "${model.size}/$maxCount",
                color = Color(0x66000000),
                fontSize = 12.sp,
            )
        }
        VSpacer(16.dp)
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Tiles are created by position only, so each tile reads model[index] from the current
            // list. Removing an item shifts every later tile one slot to the left.
            items(model.size) {
                formMediaItem(
                    index = it,
                    model = model,
                    onPreview = onPreview,
                    imageExtractor = imageExtractor,
                    removable = removable,
                    isVideo = isVideo,
                    onDeleteMedia = onDeleteMedia,
                )
            }
            // The add button is only offered while there is room for more media
            if(model.size<maxCount){
                // With maxCount 3 and 2 items, the row shows two tiles plus this add tile. At 3
                // items the add tile is left out, so onAddMedia cannot fire until the caller
                // removes one.
                item {
                    addMediaItem(onAddMedia)
                }
            }
        }
    }
}

/**
 * One picked media tile: a tap previews the list from this index; a video gets its first frame
 * and a play flag, and a removable tile a delete badge.
 */
@Composable
private fun <T> formMediaItem(
    index: Int,
    model: List<T>,
    onPreview: (Int, List<T>) -> Unit,
    imageExtractor: (T) -> Uri,
    removable: Boolean,
    isVideo: Boolean,
    onDeleteMedia: (T) -> Unit,
) {
    // The context is needed to build an explicit ImageRequest, which is used instead of a bare Uri
    // so that a video decoder can be attached.
    val context = LocalContext.current
    Box(modifier = Modifier
        .size(80.dp)
        .clip(RoundedCornerShape(8.dp))
        .clickable { onPreview(index, model) }) {
        AsyncImage(
            model = ImageRequest.Builder(context).data(imageExtractor(model[index])).apply {
                // VideoFrameDecoder lets Coil pull a frame out of a video Uri to use as the
                // thumbnail. Without it, a video Uri is handed to the default image decoders.
                if (isVideo) decoderFactory(VideoFrameDecoder.Factory())
            }.build(),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .background(Color.LightGray),
            contentScale = ContentScale.Crop
        )
        if (isVideo) MipmapImage(R.mipmap.ic_video_play, Modifier.align(Alignment.Center))
        if (removable) {
            // The delete badge sits in the top-end corner over the image. It passes the item
            // itself rather than the index, so the caller removes the item by value.
            TouchableOpacity(modifier = Modifier.align(Alignment.TopEnd), onClick = { onDeleteMedia(model[index]) }) {
                MipmapImage(R.mipmap.ic_delete_media)
            }
        }
    }
}

/**
 * The "+" tile that asks for more media.
 */
@Composable
private fun addMediaItem(onAddMedia: () -> Unit) {
    // The 80.dp size matches the media tiles, so the add tile lines up with them in the same row.
    TouchableOpacity(
        modifier = Modifier
            .size(80.dp)
            .background(Color(0xFFF7F8FA), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
        onClick = onAddMedia
    ) {
        MipmapImage(R.mipmap.btn_add)
    }
}

/**
 * The label of a form's button.
 */
@Composable
fun FormLabel(label: String, color: Color = Color.White) {
    // Only the color can be changed; the size is fixed at 16.sp.
    Text(text = label, color = color, fontSize = 16.sp)
}
