/*
 * Three full-screen beauty-filter editors, one each for TRTC, FaceUnity and Zego, share a layout:
 * a header row with a close icon and a confirm text, then a settings dialog. The TRTC and Zego
 * screens call onLoad once, keep the result in Compose state and let their dialog replace that
 * state. Each new value re-runs a LaunchedEffect that applies it to the SDK. The FaceUnity screen
 * instead remembers one factory object and hands that same instance to its dialog and to onSave,
 * keeping no other copy. Closing calls onClose only and never onSave.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.CSpring
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.trtc.TRTCDefaultSdk
import com.selvovel.nuanxin.trtc.ZegoSdk
import com.tencent.trtc.TRTCCloud

import lib.rchz.fu.FUBeautySettingsDialog
import lib.rchz.fu.PersistableFaceUnityDataFactory
import lib.rchz.zego.ZegoBeautySettings

/**
 * 腾讯云TRTC美颜页面
 */
@Composable
fun TRTCBody(
    modifier: Modifier = Modifier,
    cloud: TRTCCloud? = null,
    sdk: TRTCDefaultSdk,
    onLoad: () -> TRTCBeautySettings,
    onClose: () -> Unit = {},
    onSave: (TRTCBeautySettings) -> Unit = {},
) {
    // remember makes onLoad run only on the first composition, so later recompositions keep the
    // user's edits instead of reloading them.
    val settings = remember { mutableStateOf(onLoad()) }
    // Keyed on the settings value, this runs once on entry and again each time the value changes
    // to one not equal to the previous key. A running effect is cancelled before the next one
    // starts, so the SDK receives the newest settings.
    LaunchedEffect(settings.value) {
        sdk.beautifyBySettings(cloud, settings.value)
    }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StatusBarHolder()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
        ) {
            MipmapImage(
                id = R.mipmap.ic_close,
                onClick = onClose,
            )
            // Passes the settings as they are at tap time; the screen stays open unless the caller
            // closes it.
            TouchableOpacity(onClick = { onSave(settings.value) }) {
                Text(
                    text = "确定",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp
                )
            }
        }
        CSpring()
        // The dialog reports each edit as a whole new settings value, which replaces the state and
        // so triggers the effect above.
        TRTCBeautySettingsDialog(
            value = settings.value,
            onValueChanged = {
                settings.value = it
            }
        )
    }
}

/**
 * 美颜
 */
@Composable
fun FaceUnitBody(
    modifier: Modifier = Modifier,
    onLoad: () -> PersistableFaceUnityDataFactory,
    onClose: () -> Unit = {},
    onSave: (PersistableFaceUnityDataFactory) -> Unit = {},
) {
    // Unlike the other two screens, this is not state and has no effect applying it to an SDK
    // here; recomposition does not follow changes inside the factory.
    val beautifyFactory = remember { onLoad() }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StatusBarHolder()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
        ) {
            MipmapImage(
                id = R.mipmap.ic_close,
                onClick = onClose,
            )
            // onSave receives the same factory instance that the dialog was given.
            TouchableOpacity(onClick = { onSave(beautifyFactory) }) {
                Text(
                    text = "确定",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp
                )
            }
        }
        CSpring()
        // Title and onClose are empty lambdas, so the dialog shows no title and its own close does
        // nothing; leaving goes through the header icon.
        FUBeautySettingsDialog(
            title = {},
            factory = beautifyFactory,
            onClose = {}
        )
    }
}

/**
 * 即构美颜页面
 * @param sdk 视频引擎实例
 * @param onLoad 导入美颜设置
 * @param onSave 保存美颜设置
 * @param onClose 关闭界面
 */
@Composable
fun ZegoBody(
    modifier: Modifier = Modifier,
    sdk: ZegoSdk,
    onClose: () -> Unit = {},
    onLoad: () -> ZegoBeautySettings,
    onSave: (ZegoBeautySettings) -> Unit = {},
) {
    val settings = remember { mutableStateOf(onLoad()) }
    LaunchedEffect(settings.value) {
        // This passes null as the first argument where the TRTC screen passes its cloud, so only
        // the settings are supplied.
        sdk.beautifyBySettings(null, settings.value)
    }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StatusBarHolder()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
        ) {
            MipmapImage(
                id = R.mipmap.ic_close,
                onClick = onClose,
            )
            TouchableOpacity(onClick = { onSave(settings.value) }) {
                Text(
                    text = "确定",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp
                )
            }
        }
        CSpring()
        ZegoBeautySettingsDialog(
            settings = settings.value,
            onUpdate = {
                settings.value = it
            }
        )
    }
}

/**
 * The preview builds a real ZegoSdk from the preview context and leaves onClose and onSave as the
 * default no-ops.
 */
@Composable
@Preview(showSystemUi = true)
private fun PreviewZegoBody() {
    val context = LocalContext.current
    ZegoBody(
        modifier = Modifier.fillMaxSize(),
        sdk = ZegoSdk(context),
        onLoad = {
            ZegoBeautySettings()
        },
    )
}

/**
 * The factory is built from the preview context with the argument 0, and onSave is left as the
 * default no-op.
 */
@Composable
@Preview(showSystemUi = true)
private fun PreviewFuBody() {
    val context = LocalContext.current
    FaceUnitBody(
        modifier = Modifier.fillMaxSize(),
        onLoad = {
            PersistableFaceUnityDataFactory(context, 0)
        },
    )
}

/**
 * The cloud parameter is left null here, so beautifyBySettings is always called with a null cloud
 * in this preview.
 */
@Composable
@Preview(showSystemUi = true)
private fun PreviewTRTCBody() {
    val context = LocalContext.current
    TRTCBody(
        modifier = Modifier.fillMaxSize(),
        sdk = TRTCDefaultSdk(context),
        onLoad = {
            TRTCBeautySettings()
        },
    )
}
