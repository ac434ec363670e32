package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.BonusDescriptor
import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.LocalHud
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.ThePrimaryButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.fetchBonus
import com.selvovel.nuanxin.base.Coroutines

import java.util.Locale

@Composable
fun LoginExpiredDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    Box(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "温馨提示",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xffff7d00)
            )
            VSpacer(16.dp)

            Text(
                "您的登录已过期，请重新登录",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                color = Color(0x99000000),
                fontSize = 14.sp,
            )
            VSpacer(24.dp)


            ThePrimaryButton(
                onClick = onDismiss,
            ) {
                Text("确定")
            }
        }
    }
}

@Composable
fun LackOfBalanceDialog(
    modifier: Modifier = Modifier,
    onAction: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    val packageName = LocalContext.current.packageName
    // The currency word shown to the user depends on the running application ID: the two listed
    // package names show "水晶", every other one shows "钻石".
    val title = if (packageName == "app.chat.v3" || packageName == "app.chat.by0311") "水晶" else "钻石"

    // Keyed on Unit, so the effect runs once per entry into composition; onDismiss is called when
    // the dialog leaves composition, whatever the reason it was removed.
    DisposableEffect(Unit) {
        onDispose(onDismiss)
    }

    Box(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "温馨提示",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xffff7d00)
            )
            VSpacer(16.dp)

            Text(
                "您的${title}不足，请先充值！",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                color = Color(0x99000000),
                fontSize = 14.sp,
            )
            VSpacer(24.dp)


            ThePrimaryButton(
                onClick = onAction,
            ) {
                Text("去充值")
            }
        }
    }
}

@Composable
fun BonusDialog(
    modifier: Modifier = Modifier,
    model: BonusDescriptor,
    onDismiss: () -> Unit,
) {
    // Null means the bonus has not been fetched yet; it decides whether the amount or the tappable
    // image is shown.
    val money = remember {
        mutableStateOf<Float?>(null)
    }
    // Remembered so the same lambda is kept across recompositions. It captures the model from the
    // first composition, so a later model with a different id would still fetch the first id.
    val loadBonus = remember {
        {
            // The fetch runs on the IO dispatcher; the toast is posted back to the UI dispatcher,
            // while the state write happens from the IO side.
            Coroutines.io {
                val result = fetchBonus(model.id)
                if (result.isSuccess) {
                    // A failed result never reaches this branch, so money stays null and the image
                    // remains tappable for another try.
                    money.value = result.getOrNull()!!.money
                }else{
                    Coroutines.ui {
                        // On failure only a toast is shown; money is left unchanged.
                        Toaster.show(result.exceptionOrNull()!!.message)
                    }
                }
            }
        }
    }

    // Width is 90% of 311dp, about 279.9dp; with an aspect ratio of 0.6454734 the height is about
    // 279.9 / 0.6454734 ≈ 433.6dp.
    Box(
        modifier = modifier
            .width(311.dp * 0.9f)
            .aspectRatio(0.6454734f),
        contentAlignment = Alignment.TopStart
    ) {
        MipmapImage(
            id = R.mipmap.bg_bonus_dialog,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth,
        )

        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both halves take weight 1f, so each gets half the height: the text sits at the
            // bottom of the upper half, the button at the center of the lower half.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Limited to one line with an ellipsis so long content cannot push the lower half
                // out of place.
                Text(
                    model.content,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    color = Color(0xfffff6b9),
                    fontSize = 14.sp, textAlign = TextAlign.Center,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                VSpacer(16.dp)
                Text("可直接提现至收益", color = Color(0xfffff6b9), fontSize = 13.sp)
            }
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Box(contentAlignment = Alignment.Center) {
                    MipmapImage(id = R.mipmap.bg_bonus_button)
                    if (money.value != null) {
                        // Formatted with Locale.CHINA and two decimals, e.g. 3.5 is shown as
                        // "3.50水晶", regardless of the device locale.
                        Text(
                            String.format(Locale.CHINA, "%.2f水晶", money.value),
                            color = Color(0xff010101),
                            fontSize = 20.sp
                        )
                    } else {
                        MipmapImage(
                            id = R.mipmap.ic_bonus_fuck,
                            onClick = { loadBonus() }
                        )
                    }
                }

            }
        }
        // Drawn last in the Box so the close icon sits on top of the background and content, at
        // the top end corner.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top,
        ) {
            MipmapImage(
                id = R.mipmap.icon_close_white,
                onClick = onDismiss
            )
        }
    }
}

@Composable
@Preview(widthDp = 320)
private fun PreviewBonusDialog() {
    // LocalHud is provided with a plain provider for the preview.
    CompositionLocalProvider(
        LocalHud provides HudProvider(LocalContext.current),
    ) {
    }
}
