/*
 * Shows a full-screen camera preview under a beauty-adjustment panel, picking one of three panels
 * from build flags. After creation, the camera permission check runs; a grant flips a Compose
 * state so the preview appears. The TRTC instance is built lazily on first use and routes local
 * video through the selected beauty SDK. Preview and remote views stop when the content leaves
 * composition, and saving stores the settings before finishing.
 */
package com.selvovel.nuanxin.components

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.SystemBars
import com.selvovel.nuanxin.afterCreated
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.procedures.CheckPermissions
import com.selvovel.nuanxin.trtc.BeautySdk
import com.selvovel.nuanxin.trtc.TRTCCloudListenerImpl
import com.selvovel.nuanxin.trtc.TRTCDefaultSdk
import com.selvovel.nuanxin.trtc.ZegoSdk
import com.selvovel.nuanxin.trtc.beautySdkOf
import com.selvovel.nuanxin.trtc.processLocalVideoWith
import com.selvovel.nuanxin.useMemo
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import lib.rchz.fu.PersistableFaceUnityDataFactory
import lib.rchz.zego.ZegoBeautySettings

class BeautySettingsActivity : BaseActivity() {

    /**
     * A passing camera request turns the preview state on; a refusal only shows a toast and leaves
     * the preview hidden.
     */
    private val checker = CheckPermissions(
        this,
        arrayOf(Manifest.permission.CAMERA)
    ) { pass, _ ->
        if (pass) {
            canUseCamera.value = true
        } else {
            Toaster.show("权限不足，无法访问您的相册或摄像头")
        }
    }

    /**
     * Starts from the current grant, so an already-allowed camera renders without waiting for the
     * checker callback.
     */
    private val canUseCamera by lazy { mutableStateOf(checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) }

    /**
     * The concrete type must match the build flags, because the casts in PageContent expect
     * ZegoSdk or TRTCDefaultSdk and throw otherwise.
     */
    internal val beautySdk: BeautySdk<*> by lazy { beautySdkOf(this) }

    /**
     * Configured once on first access: volume evaluation every 2000 ms, 1280x720 portrait
     * encoding, and local frames passed through beautySdk, which gets created here too.
     */
    internal val trtc by lazy {
        TRTCCloud.sharedInstance(applicationContext).apply {
            enableAudioVolumeEvaluation(2000, true)
            setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam().apply {
                videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_1280_720
                videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
            })
            setListener(TRTCCloudListenerImpl())

            processLocalVideoWith(beautySdk)
        }
    }

    init {
        afterCreated {
            SystemBars.lightStatusBar(window, false)

            checker.run(
                declare = "设置美颜效果，需要渲染由摄像头采集的画面，便于您观察和调整美颜的效果。"
            )
        }
    }

    @Composable
    override fun TopBar() {
        // hide top bar
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        super.Page(backgroundColor = Color.Black)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // A constant key keeps the effect from restarting on recomposition, so cleanup runs only
        // when this content leaves composition.
        DisposableEffect(key1 = "") {
            onDispose {
                trtc.stopLocalPreview()
                trtc.stopAllRemoteView()
            }
        }
        if (canUseCamera.value) {
            TRTCVideoRenderer(
                modifier = Modifier.fillMaxSize(),
                trtc = trtc,
                userId = "",
                remote = false
            )
        }

        // The face-unit flag is checked first, so it wins when both flags are set; the TRTC panel
        // is the fallback.
        if (BuildConfig.FEATURE_USE_FACE_UNIT) {
            FaceUnitBody(
                modifier = Modifier.fillMaxSize(),
                onLoad = { PersistableFaceUnityDataFactory(this, 0) },
                onClose = { finish() },
                onSave = { beautySdk ->
                    beautySdk.persist()
                    finish()
                },
            )
        } else if (BuildConfig.FEATURE_USE_ZEGO) {
            ZegoBody(
                modifier = Modifier.fillMaxSize(),
                sdk = beautySdk as ZegoSdk,
                onClose = { finish() },
                onLoad = { useMemo<ZegoBeautySettings>() ?: ZegoBeautySettings() },
                onSave = {
                    memo(it)
                    finish()
                },
            )
        } else {
            TRTCBody(
                modifier = Modifier.fillMaxSize(),
                cloud = trtc,
                sdk = beautySdk as TRTCDefaultSdk,
                onLoad = { useMemo<TRTCBeautySettings>() ?: TRTCBeautySettings() },
                onClose = { finish() },
                onSave = {
                    memo(it)
                    finish()
                },
            )
        }
    }


    companion object {
        /**
         * Opens the screen from any context.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, BeautySettingsActivity::class.java))
        }
    }
}
