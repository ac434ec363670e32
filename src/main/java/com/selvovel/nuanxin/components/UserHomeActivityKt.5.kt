/*
 * Renders an album card from an untyped item list, leaving the caller to decide how each item maps
 * to an image Uri and whether it counts as a video. The card is a column holding a header row and
 * a horizontal lazy strip of tiles. Taps leave through two callbacks: onViewMore for the header
 * and onPreview for a tile. Items are never inspected directly; imageExtractor and isVideo are
 * called for a tile whenever that tile composes.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VSpacer
import com.skydoves.landscapist.glide.GlideImage

// Photo album card on the user home screen: a white rounded panel with a clickable
// header row and a horizontal strip of album items that opens a preview on tap.
@Composable
fun V3UserAlbum(
    modifier: Modifier = Modifier,
    model: List<Any>,
    enableViewMore: Boolean = false,
    imageExtractor: (Any) -> Uri,
    isVideo: (Any) -> Boolean,
    onPreview: (Int, List<Any>) -> Unit,
    onViewMore: () -> Unit
) {
    // Background is applied before padding so the white rounded panel also covers the 16dp inset
    // around the content.
    Column(
        modifier = modifier
            .background(color = Color.White, shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clickable spans the full-width header row, so a tap on the title or the gap beside
        // it calls onViewMore. enableViewMore only decides whether the trailing label with its
        // arrow is drawn.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onViewMore() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "相册",
                color = Color(0xFF1D2129),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            if (enableViewMore) {
                HorizontalCompoundText(endIcon = R.mipmap.ic_arrow_right) {
                    Text(text = "更多")
                }
            }
        }
        VSpacer(12.dp)
        // The lazy row composes only the tiles currently in view, so a long list does not load
        // every image at once. Tiles are spaced 12dp apart.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // itemsIndexed supplies the position later handed to onPreview. With an empty model
            // the strip shows no tiles, but the header and spacer still render.
            itemsIndexed(model) { index, any ->
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .size(width = 78.dp, height = 122.dp)
                        .clickable {
                            // Passes the whole list together with the tapped index. For example,
                            // tapping the third tile calls onPreview(2, model), so a previewer can
                            // page through every item starting from that one.
                            onPreview(index, model)
                        }
                ) {
                    // Crop fills the fixed 78 by 122dp tile and cuts off the overflow rather than
                    // letterboxing. The image is clipped again so its corners match the outer Box.
                    GlideImage(
                        alignment = Alignment.Center,
                        imageModel = imageExtractor(any),
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop
                    )

                    // Video items get a shaded 24dp strip along the bottom and a video icon in the
                    // top-end corner, both drawn above the image.
                    if (isVideo(any)) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .background(
                                    brush = Brush.linearGradient(
                                        colorStops = arrayOf(
                                            0f to Color(0x00000000),
                                            1.0f to Color(0x80000000)
                                        )
                                    )
                                )
                                .height(24.dp)
                        )
                        // Color.Unspecified keeps the drawable's own colors instead of tinting it.
                        // A null contentDescription means accessibility services skip the icon.
                        Icon(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(end = 3.dp, top = 3.dp)
                                .size(20.dp),
                            contentDescription = null,
                            painter = painterResource(id = R.mipmap.icon_video),
                            tint = Color.Unspecified
                        )
                    }
                }

            }

        }
    }
}
