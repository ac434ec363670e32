/*
 * Shows a permission-request explanation card: a StatusBarHolder sits above a white rounded row
 * holding the app's launcher icon, a fixed bold title and the caller's declare text. The caller's
 * modifier reaches only the outer column, which always fills the width.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.StatusBarHolder

@Composable
fun PermissionsDeclare(
    modifier: Modifier = Modifier,
    declare: String,
) {
    // The context is read only for its package name, so the icon URI points at the resources of
    // whichever app hosts this composable.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        StatusBarHolder()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, shape = RoundedCornerShape(8.dp)),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The size is set before the padding, so the 72dp box keeps 8dp on every side and the
            // image gets 56dp.
            AsyncImage(
                "android.resource://${context.packageName}/mipmap/miliao_ic_launcher",
                contentDescription = "",
                modifier = Modifier.size(72.dp).padding(8.dp)
            )
            // The title and the declaration sit 4dp apart. Both are bold; the title is 14sp black
            // and the declaration 12sp dark gray.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    "权限申请说明",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.Black
                )
                Text(
                    declare,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.DarkGray
                )
            }
        }
    }
}

@Composable
@Preview
private fun PreviewPermissionsDeclare() {
    // The preview fills the width the same way a caller would.
    PermissionsDeclare(
        modifier = Modifier.fillMaxWidth(),
        declare = "这个权限我他妈非要不可！",
    )
}
