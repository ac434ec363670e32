package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.api.PrivacySettings
import com.selvovel.nuanxin.utils.int_

@Composable
internal fun Body(
    modifier: Modifier = Modifier,
    settings: PrivacySettings,
    onPrivacySettingsChanged: (PrivacySettings) -> Unit,
) = Box(
    modifier = modifier,
    contentAlignment = Alignment.TopStart
) {
    // Padding comes before background, so the white rounded card sits 16dp in from the Box edges
    // instead of filling them.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .wrapContentSize()
            .background(Color.White, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenderConfig(
            modifier = Modifier.fillMaxWidth(),
            title = "新消息提醒",
            checked = settings.newmsg_switch == 1,
        ) {
            // Each toggle sends a copy of settings with only this field replaced; settings itself
            // is not changed. The switch only moves once the caller passes the new settings back
            // in.
            onPrivacySettingsChanged(settings.copy(newmsg_switch = it.int_(1, 0)))
        }
        // This row alone counts any non-zero value as on, while the other rows count only 1 as on.
        // A stored 2 shows as on here and as off elsewhere.
        RenderConfig(
            modifier = Modifier.fillMaxWidth(),
            title = "新消息通知音",
            checked = settings.is_open_msg_tuisong_voice != 0
        ) {
            onPrivacySettingsChanged(settings.copy(is_open_msg_tuisong_voice = it.int_(1, 0)))
        }
        RenderConfig(
            modifier = Modifier.fillMaxWidth(),
            title = "隐藏当前位置",
            checked = settings.yincang_weizhi_switch == 1
        ) {
            onPrivacySettingsChanged(settings.copy(yincang_weizhi_switch = it.int_(1, 0)))
        }
        RenderConfig(
            modifier = Modifier.fillMaxWidth(),
            title = "隐藏送礼信息",
            checked = settings.yincang_sendgift_switch == 1
        ) {
            onPrivacySettingsChanged(settings.copy(yincang_sendgift_switch = it.int_(1, 0)))
        }
        RenderConfig(
            modifier = Modifier.fillMaxWidth(),
            title = "隐身模式",
            checked = settings.yinshen_moshi == 1
        ) {
            onPrivacySettingsChanged(settings.copy(yinshen_moshi = it.int_(1, 0)))
        }
    }
}

/**
 * This is the switch row. The overload below, without checked, is a tappable row that shows an
 * arrow.
 */
@Composable
fun RenderConfig(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, color = Color(0xFF1D2129), fontSize = 14.sp)
        // RSpring sits between the title and the trailing control, so it is what separates them
        // along the row.
        RSpring()
        androidx.compose.material.Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(Color(0xFFE86BFC))
        )
    }
}

@Composable
fun RenderConfig(
    modifier: Modifier = Modifier,
    title: String,
    onClick: () -> Unit = {},
) {
    // heightIn comes before padding, so the 48dp minimum includes the 4dp vertical padding.
    // Because clickable comes after padding, the padded margin around the row does not take taps.
    Row(
        modifier = modifier
            .heightIn(min = 48.dp)
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = title, color = Color(0xFF1D2129), fontSize = 14.sp)
        RSpring()
        MipmapImage(resource = R.mipmap.ic_arrow_right)
    }
}

@Preview()
@Composable
private fun PreviewBody() {
    // The change callback is empty, so the switches in this preview never change state.
    Body(
        modifier = Modifier.fillMaxWidth(),
        settings = PrivacySettings()
    ) {

    }
}
