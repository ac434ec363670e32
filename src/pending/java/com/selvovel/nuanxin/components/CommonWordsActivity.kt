package com.selvovel.nuanxin.components

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.Audio
import com.selvovel.nuanxin.AudioPlayer
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.CommonWord
import com.selvovel.nuanxin.api.addCommonVoice
import com.selvovel.nuanxin.api.addCommonWord
import com.selvovel.nuanxin.base.Upload

import kotlin.math.roundToInt

/**
 * 我的常用语界面
 */
class CommonWordsActivity : BaseActivity() {

    companion object {
        fun forward(context: Context, tabIndex: Int = 0) {
            context.startActivity(Intent(context, CommonWordsActivity::class.java).apply {
                putExtra("tab_index", tabIndex)
            })
        }

        /**
         * Builds an intent for choosing one common word, to be started for a result; it always
         * opens on the first tab and hides the user's own section.
         */
        fun pick(context: Context, targets: List<Int>): Intent {
            return Intent(context, CommonWordsActivity::class.java).apply {
                putExtra("tab_index", 0)
                putExtra("pick", true)
                putIntegerArrayListExtra("targets", ArrayList(targets))
            }
        }
    }

    // 标签索引
    private val tabIndex: Int by lazy {
        intent.getIntExtra("tab_index", 0)
    }

    // 选择模式
    private val pick: Boolean by lazy {
        intent.getBooleanExtra("pick", false)
    }
    /**
     * Null when the activity was not opened through pick.
     */
    private val targets: ArrayList<Int>? by lazy {
        intent.getIntegerArrayListExtra("targets")
    }

    // 语句修改版本号, 也用于触发页面刷新
    internal val commonWordModification = mutableIntStateOf(0)

    // 声音修改版本号, 也用于触发页面刷新
    internal val commonVoiceModification = mutableIntStateOf(0)

    // 编辑状态
    private val editing = mutableStateOf(false)

    // 选择状态
    private val picked = mutableStateOf<CommonWord?>(null)

    // 录音可见性
    internal val addCommonVoiceDialogVisibility = mutableStateOf(false)

    // 是否显示添加语句弹框
    internal val addCommonWordDialogVisibility = mutableStateOf(false)

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("快捷常用语")
    }

    @Composable
    override fun TopBarActions() {
        // In pick mode the action confirms the choice instead of toggling edit mode.
        if (pick) {
            TextButton(
                onClick = {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("targets", targets)
                        // Safe only because the button is disabled while nothing is picked; the
                        // same targets list is returned so the caller can tell what the result is
                        // for.
                        putExtra("result", picked.value!!.content)
                    })
                    finish()
                },
                enabled = picked.value != null,
            ) {
                Text(
                    text = "确定",
                    color = Color(0xFFE86BFC),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        } else {
            TextButton(onClick = {
                editing.value = !editing.value
            }) {
                Text(
                    text = if (editing.value) "完成" else "编辑",
                    color = Color(0xFFE86BFC),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Stops any playing clip when this content leaves composition, so audio does not continue
        // after the page is closed.
        DisposableEffect("") { onDispose { AudioPlayer.stopPlay() } }

        // 页面内容
        CommonWordsActivityBody(
            modifier = Modifier.fillMaxSize(),
            tabIndex = tabIndex,
            editing = editing.value,
            pick = pick,
            picked = picked.value,
            onModelPicked = { picked.value = it},

            commonWordsModifications = commonWordModification.intValue,
            commonVoiceModifications = commonVoiceModification.intValue,

            onAddCommonVoice = { addCommonVoiceDialogVisibility.value = true },
            onAddCommonWord = { addCommonWordDialogVisibility.value = true },
        )

        // 添加录音弹框
        if (addCommonVoiceDialogVisibility.value) {
            // The voice sheet has its own dispose hook so audio played inside it stops when only
            // the sheet closes.
            TheBottomSheet(
                addCommonVoiceDialogVisibility,
                false,
                false,
                content = {
                    DisposableEffect("") { onDispose { AudioPlayer.stopPlay() } }
                    VoiceRecordingDialog(
                        onClose = { addCommonVoiceDialogVisibility.value = false },
                        onSubmit = { audio, text ->
                            opAddCommonVoice.call(Pair(audio, text))
                        }
                    )
                }
            )
        }

        // 添加语句弹框
        if (addCommonWordDialogVisibility.value) {
            TheBottomSheet(
                addCommonWordDialogVisibility,
                false,
                false,
                content = {
                    AddCommonWordDialog(
                        onClose = { addCommonWordDialogVisibility.value = false },
                        onSubmit = { opAddCommonWord.call(it) }
                    )
                }
            )
        }
    }

    // 添加语音操作
    internal val opAddCommonVoice: AsyncOperation<Pair<Audio, String>, Boolean> by lazy {
        // Created lazily so the operation is only built the first time a voice is saved.
        AsyncOperation(
            host = this,
            operation = operation@{ arg: Pair<Audio, String> ->
                val (audio, text) = arg

                // 上传语音
                val uploadResult = with(Upload) { uploadVoice(audio.path, audio.suffix) }
                // A failed upload stops here, so the voice entry is never submitted without a URL;
                // the upload's own exception is passed on as the operation's failure.
                if (!uploadResult.isSuccess) {
                    return@operation Result.failure(uploadResult.exceptionOrNull()!!)
                }

                // 提交语音
                addCommonVoice(
                    voice = uploadResult.getOrNull()!!,
                    duration = (audio.duration / 1_000F).roundToInt(),
                    text = text,
                )
            },
            success = { _, _  ->
                addCommonVoiceDialogVisibility.value = false
                commonVoiceModification.intValue++
            },
        )
    }

    // 添加语句操作
    internal val opAddCommonWord: AsyncOperation<String, Boolean> by lazy {
        AsyncOperation(
            host = this,
            operation = { arg: String ->
                addCommonWord(arg)
            },
            success = { _, _ ->
                addCommonWordDialogVisibility.value = false
                commonWordModification.intValue++
            },
        )
    }
}
