/*
 * Renders a beauty-settings panel whose controls edit a TRTCBeautySettings value held by the
 * caller. A local tab index chooses between a page of three labelled sliders and a horizontally
 * scrolling strip of filter thumbnails, and a bottom row of two buttons switches that index. Every
 * control reports a full copy of the incoming value with one field changed through onValueChanged.
 * The panel keeps no copy of the settings itself, so the caller must feed the new value back in
 * for the controls to move.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheButton
import kotlin.math.roundToInt

/**
 * 美颜设置对话框组件
 *
 * @param modifier 修饰符
 * @param value 美颜设置
 * @param onValueChanged 值改变回调
 */
@Composable
fun TRTCBeautySettingsDialog(
    modifier: Modifier = Modifier,
    value: TRTCBeautySettings = TRTCBeautySettings(),
    onValueChanged: ((TRTCBeautySettings) -> Unit)? = null,
) {
    // Tab index lives only in this composition: 0 shows the sliders and any other number shows the
    // filters. The buttons below only ever set 0 or 1.
    val tabIndex = remember { mutableIntStateOf(0) }

    // Remembered once, but the lambda reads tabIndex on each call during composition, so the
    // labels recolour when the tab changes. The selected tab gets the highlight colour and the
    // other gets white.
    val textColor = remember {
        { index: Int -> if (tabIndex.intValue == index) Color(0xFFE05DFE) else Color.White }
    }

    Column(
        modifier = modifier.background(Color(0x66000000)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (tabIndex.intValue) {
            0 -> Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("\u7f8e\u767d", color = Color.White, fontSize = 14.sp)
                    // The Slider uses its default 0..1 range, so the stored level is divided by 10
                    // for display, and the reported fraction is multiplied by 10 and rounded back.
                    // For example, a drag to 0.47 gives 4.7, which is sent as 5 and shows again as
                    // 0.5. Because of the rounding, the thumb snaps to whole levels once the
                    // caller passes the new value back.
                    Slider(
                        colors = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = Color.White, inactiveTrackColor = Color(0x42000000)),
                        value = value.whitenessLevel / 10f,
                        onValueChange = { level ->
                            onValueChanged?.invoke(value.copy(whitenessLevel = (level * 10).roundToInt()))
                        },
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("\u78e8\u76ae", color = Color.White, fontSize = 14.sp)
                    // Same scaling as the slider above, applied to beautyLevel; copy carries the
                    // other fields over unchanged.
                    Slider(
                        colors = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = Color.White, inactiveTrackColor = Color(0x42000000)),
                        value = value.beautyLevel / 10f,
                        onValueChange = { level ->
                            onValueChanged?.invoke(value.copy(beautyLevel = (level * 10).roundToInt()))
                        },
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("\u7ea2\u6da6", color = Color.White, fontSize = 14.sp)
                    // Same scaling again, applied to ruddyLevel.
                    Slider(
                        colors = SliderDefaults.colors(thumbColor = Color.White, activeTrackColor = Color.White, inactiveTrackColor = Color(0x42000000)),
                        value = value.ruddyLevel / 10f,
                        onValueChange = { level ->
                            onValueChanged?.invoke(value.copy(ruddyLevel = (level * 10).roundToInt()))
                        },
                    )
                }
            }

            else -> LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 74.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Each filter entry is a triple: its first item is the thumbnail image resource
                // and its third is the name stored in filterName. The second item is not read
                // here.
                items(TRTC_BEAUTY_FILTERS) { filter ->
                    Box(
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Tapping a thumbnail reports the settings with that entry's name. Nothing
                        // is marked as selected locally until the caller's value changes.
                        MipmapImage(id = filter.first, onClick = {
                            onValueChanged?.invoke(value.copy(filterName = filter.third))
                        })
                        // The selection badge is drawn over the thumbnail from its top-start
                        // corner, and only when the caller's filterName equals this entry's name.
                        // If the names are unique, at most one badge shows.
                        if (value.filterName == filter.third) {
                            MipmapImage(id = R.mipmap.icon_filter_selected)
                        }
                    }
                }
            }
        }
        // Tab bar: both buttons take weight 1, so they split the width evenly.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0x99000000)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TheButton(modifier = Modifier
                .weight(1f)
                .height(44.dp),
                onClick = {
                    tabIndex.intValue = 0
                }) {
                Text("\u7f8e\u989c", color = textColor(0), fontSize = 14.sp)
            }
            TheButton(modifier = Modifier
                .weight(1f)
                .height(44.dp),
                onClick = {
                    tabIndex.intValue = 1
                }) {
                Text("\u6ee4\u955c", color = textColor(1), fontSize = 14.sp)
            }
        }

        // Given the same translucent colour as the tab bar above it.
        NavigationBarHolder(Color(0x99000000))
    }
}

/**
 * The preview passes the default settings and no callback, so dragging a slider or tapping a
 * filter here changes nothing.
 */
@Preview(showBackground = true, heightDp = 400)
@Composable
fun PreviewBeautySettingsDialog() {
    TRTCBeautySettingsDialog(Modifier.fillMaxWidth(), TRTCBeautySettings())
}
