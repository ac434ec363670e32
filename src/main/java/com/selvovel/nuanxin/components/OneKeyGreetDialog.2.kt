/*
 * Builds a Compose dialog for sending a greeting made of an optional common word and an optional
 * common voice. OneKeyGreetDialog holds all of its state: the current page key, the two loaded
 * lists and the two selections. It switches between the Main page and the two picker pages by
 * rewriting that page key. The pickers write the chosen item back and return to Main, and Main's
 * send button reports both selections to the caller. CommonVoiceDurationButton is reused on Main
 * and in the voice rows to play or stop a voice clip on tap.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.AudioPlayer
import com.selvovel.nuanxin.CSpring
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.CommonVoice
import com.selvovel.nuanxin.api.CommonWord
import com.selvovel.nuanxin.api.commonVoices
import com.selvovel.nuanxin.api.commonWords
import com.selvovel.nuanxin.base.Coroutines

/**
 * Page keys compared in OneKeyGreetDialog's when; a state string matching none of the three leaves
 * the dialog box empty.
 */
private const val MAIN = "main"

private const val PICK_COMMON_WORD = "pick_common_word"

private const val PICK_COMMON_VOICE = "pick_common_voice"

/** Marks the dialog's pages, whose parameters are all stable. */
annotation class StableCompose

/** The preview of one dialog page. */
@Preview
annotation class Vst

/**
 * Folds the fetch result into the state, turning a success into AsyncListData.success and a
 * failure into AsyncListData.failure, so the state always receives a value.
 */
private fun loadCommonWords(state: MutableState<AsyncListData<CommonWord>>) {
    state.value = commonWords().fold({ AsyncListData.success(it) }, { AsyncListData.failure(it) })
}

/**
 * Same as loadCommonWords, but for the voice list and its state.
 */
private fun loadCommonVoices(state: MutableState<AsyncListData<CommonVoice>>) {
    state.value = commonVoices().fold({ AsyncListData.success(it) }, { AsyncListData.failure(it) })
}

/** One row of the word picker; the picked word is drawn in the accent colour. */
private fun pickCommonWordItem(
    list: List<CommonWord>,
    onPicked: (CommonWord) -> Unit,
    selected: CommonWord?,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val word = list[index]
    TouchableOpacity(onClick = { onPicked(word) }) {
        // Rows are built for indices 0 until list.size by items(), so list[index] stays in range;
        // the highlight uses ==, so it follows CommonWord's equality.
        Text(
            text = word.content,
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            color = if (word == selected) Color(0xffe86bfc) else Color.Black,
            fontSize = 16.sp,
        )
    }
}

/** One row of the voice picker: its play button and its text; the picked voice is drawn in the accent colour. */
private fun pickCommonVoiceItem(
    list: List<CommonVoice>,
    onPicked: (CommonVoice) -> Unit,
    selected: CommonVoice?,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val voice = list[index]
    TouchableOpacity(onClick = { onPicked(voice) }) {
        // The row has no weight on the text, so a long voice text is clipped by the single-line
        // ellipsis rather than pushing the row wider.
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            CommonVoiceDurationButton(model = voice)
            HSpacer()
            Text(
                text = voice.content,
                color = if (voice == selected) Color(0xffe86bfc) else Color.Black,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Shows the greeting dialog and owns its page, list and selection state. state only seeds the
 * first page, because remember keeps later changes of the argument from resetting it.
 * onSendGreetings receives the current selections, either of which may still be null; onCancel is
 * also called before opening the management screen.
 */
@Composable
fun OneKeyGreetDialog(
    modifier: Modifier = Modifier,
    state: String = MAIN,
    onSendGreetings: ((commonWord: CommonWord?, commonVoice: CommonVoice?) -> Unit)? = null,
    onCancel: () -> Unit = {}
) {
    val context = LocalContext.current
    // Remembered, so page changes survive recomposition; the picker callbacks write MAIN back here
    // to return.
    val pageState = remember { mutableStateOf(state) }
    val commonWords = remember { mutableStateOf(AsyncListData<CommonWord>()) }
    val commonVoices = remember { mutableStateOf(AsyncListData<CommonVoice>()) }
    val selectedCommonWord = remember { mutableStateOf<CommonWord?>(null) }
    val selectedCommonVoice = remember { mutableStateOf<CommonVoice?>(null) }

    // Keyed on a constant, so both loads start once when the dialog enters composition and are not
    // repeated on page changes; each load is passed to Coroutines.io as its own block.
    LaunchedEffect("") {
        Coroutines.io { loadCommonWords(commonWords) }
        Coroutines.io { loadCommonVoices(commonVoices) }
    }

    Box(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(vertical = 0.dp, horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Read here so that Main and both pickers show the same selection for this composition.
        val word = selectedCommonWord.value
        val voice = selectedCommonVoice.value

        when (pageState.value) {
            MAIN -> Main(
                word = word,
                voice = voice,
                onPickCommonWord =  {
                    pageState.value = PICK_COMMON_WORD
                },
                onPickCommonVoice = {
                    pageState.value = PICK_COMMON_VOICE
                },
                onCancel = onCancel,
                onSend = { onSendGreetings?.invoke(selectedCommonWord.value, selectedCommonVoice.value) }
            )
            PICK_COMMON_WORD -> {
                // A null result is treated as an empty list, so the page shows its add-items
                // prompt instead of rows.
                val list = commonWords.value.result ?: listOf()
                // Picking stores the word and returns to Main in the same step; the stored voice
                // is kept.
                val onCommonWordPicked = { commonWord: CommonWord ->
                    selectedCommonWord.value = commonWord
                    pageState.value = MAIN
                }
                PickCommonWord(
                    word = word,
                    list = list,
                    onCommonWordPicked = onCommonWordPicked,
                    onBack = { pageState.value = MAIN },
                    onManageCommonWords = {
                        onCancel()
                        CommonWordsActivity.forward(context, 1)
                    }
                )
            }
            PICK_COMMON_VOICE -> {
                // Keyed on a constant, so StopAudioOnDispose is installed once when the voice page
                // is entered, and its dispose step runs when pageState leaves this branch.
                DisposableEffect("", StopAudioOnDispose)
                val list = commonVoices.value.result ?: listOf()
                val onCommonVoicePicked = { commonVoice: CommonVoice ->
                    selectedCommonVoice.value = commonVoice
                    pageState.value = MAIN
                }
                PickCommonVoice(
                    voice = voice,
                    list = list,
                    onCommonVoicePicked = onCommonVoicePicked,
                    onBack = { pageState.value = MAIN },
                    onManageCommonVoices = {
                        onCancel()
                        CommonWordsActivity.forward(context)
                    }
                )
            }
        }
    }
}

/**
 * Main page: two picker rows that open the pickers, then send and cancel buttons. It holds no
 * state, because the selections and callbacks come from OneKeyGreetDialog.
 */
@Composable
@StableCompose
private fun Main(
    word: CommonWord? = null,
    voice: CommonVoice? = null,
    onPickCommonWord: () -> Unit = {},
    onPickCommonVoice: () -> Unit = {},
    onCancel: () -> Unit = {},
    onSend: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VSpacer(height = 16.dp)
        Text(text = "一键发送消息", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        // One spacing value shared by the spacers between title, subtitle, rows and buttons.
        val padding = 14f
        VSpacer(height = padding.dp)
        Text(text = "您的消息将会发送给用户", color = Color.Black, fontSize = 14.sp)
        VSpacer(height = padding.dp)
        TouchableOpacity(onClick = onPickCommonVoice) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, Color(0xffec68ff), RoundedCornerShape(50))
                    .background(Color(0xfffbeaff), RoundedCornerShape(50))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a voice picked, the row shows its play button and text; otherwise a
                // placeholder. Both take weight(1f), so the arrow stays at the end of the row.
                if (voice != null) {
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CommonVoiceDurationButton(model = voice)
                        HSpacer()
                        Text(
                            text = voice.content,
                            modifier = Modifier.weight(1f),
                            color = Color(0xffe86bfc),
                            fontSize = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                } else {
                    Text(
                        text = "选择我的常用语音",
                        modifier = Modifier.weight(1f),
                        color = Color(0xffe86bfc),
                        fontSize = 14.sp,
                    )
                }
                MipmapImage(R.mipmap.ic_arrow_right3)
            }
        }
        VSpacer(height = padding.dp)
        TouchableOpacity(onClick = onPickCommonWord) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(1.dp, Color(0xffec68ff), RoundedCornerShape(50))
                    .background(Color(0xfffbeaff), RoundedCornerShape(50))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Falls back to the placeholder text while no word is picked.
                val text = word?.content ?: "选择我的常用打招呼语"
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    color = Color(0xffdb54fe),
                    fontSize = 14.sp,
                )
                MipmapImage(R.mipmap.ic_arrow_right3)
            }
        }
        // Sits between the picker rows and the two buttons at the bottom of the column.
        CSpring()
        TheButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(Color(0xffc640ff), RoundedCornerShape(50)),
            onClick = { onSend() },
        ) {
            Text(text = "确定发送", color = Color.White, fontSize = 18.sp)
        }
        VSpacer(height = padding.dp)
        TheButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            onClick = onCancel
        ) {
            Text(text = "取消", color = Color.White, fontSize = 18.sp)
        }
    }
}

/**
 * Word picker page: a list of common words, or an empty-state prompt leading to management, plus a
 * button that returns without changing the selection.
 */
@Composable
@StableCompose
private fun PickCommonWord(
    modifier: Modifier = Modifier,
    word: CommonWord? = null,
    list: List<CommonWord> = listOf(),
    onCommonWordPicked: (word: CommonWord) -> Unit = {},
    onBack: () -> Unit = {},
    onManageCommonWords: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val padding = 16f
        VSpacer(height = padding.dp)
        Text(text = "我的常用打招呼语", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        VSpacer(height = padding.dp)

        // The empty branch also takes weight(1f), so the bottom button stays in the same place
        // whether or not the list has items.
        if (list.isEmpty()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = "您还没有常用语哦~",
                    color = Color(0xff767676),
                    fontSize = 16.sp,
                )
                VSpacer()
                TouchableOpacity(onClick = onManageCommonWords) {
                    Text(
                        text = "添加常用语",
                        modifier = Modifier.border(1.dp, Color(0xffffc139), RoundedCornerShape(50)).padding(horizontal = 32.dp, vertical = 9.dp),
                        color = Color(0xffffc139),
                        fontSize = 16.sp,
                    )
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 0.dp, horizontal = padding.dp)
                    .weight(1f),
            ) {
                // Builds the row lambda from the list, callback and current word, which lets each
                // row mark the current selection.
                items(list.size, itemContent = pickCommonWordItem(list, onCommonWordPicked, word))
            }
        }
        TheButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            onClick = onBack
        ) {
            Text(text = "取消", color = Color.White, fontSize = 18.sp)
        }
    }
}

/**
 * Voice picker page, laid out the same way as PickCommonWord, but with voice rows that can be
 * played in place.
 */
@Composable
@StableCompose
private fun PickCommonVoice(
    modifier: Modifier = Modifier,
    voice: CommonVoice? = null,
    list: List<CommonVoice> = listOf(),
    onCommonVoicePicked: (voice: CommonVoice) -> Unit = {},
    onBack: () -> Unit = {},
    onManageCommonVoices: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val padding = 16f
        VSpacer(height = padding.dp)
        Text(text = "我的常用打招呼语", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        VSpacer(height = padding.dp)

        // Same empty-state layout as the word picker, with the voice prompt and a button that
        // calls onManageCommonVoices.
        if (list.isEmpty()) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = "您还没有常用语音哦~",
                    color = Color(0xff767676),
                    fontSize = 16.sp,
                )
                VSpacer()
                TouchableOpacity(onClick = onManageCommonVoices) {
                    Text(
                        text = "添加语音",
                        modifier = Modifier.border(1.dp, Color(0xffffc139), RoundedCornerShape(50)).padding(horizontal = 32.dp, vertical = 9.dp),
                        color = Color(0xffffc139),
                        fontSize = 16.sp,
                    )
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 0.dp, horizontal = padding.dp)
                    .weight(1f),
            ) {
                // Each row gets its own CommonVoiceDurationButton, so several rows can each hold
                // their own play state.
                items(list.size, itemContent = pickCommonVoiceItem(list, onCommonVoicePicked, voice))
            }
        }
        TheButton(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            onClick = onBack
        ) {
            Text(text = "取消", color = Color.White, fontSize = 18.sp)
        }
    }
}

/**
 * Play or stop button for one voice, labelled with model.yuyinshichang formatted by asDuration.
 * Each tap flips isPlaying, and the effect keyed on that flag starts or stops AudioPlayer.
 * isPlaying only changes on taps, so it does not follow playback on its own.
 */
@Composable
@StableCompose
fun CommonVoiceDurationButton(
    modifier: Modifier = Modifier,
    model: CommonVoice,
) {
    val context = LocalContext.current
    val isPlaying = remember { mutableStateOf(false) }
    // Set on the first start, so the stop call is skipped on the first composition when isPlaying
    // is still false.
    val hasPlayed = remember { mutableStateOf(false) }

    // Relaunched on every change of isPlaying. For example, tap 1 sets it true, which parses
    // model.yuyin and starts play; tap 2 sets it false, and since hasPlayed is true, play is
    // stopped.
    LaunchedEffect(isPlaying.value) {
        if (isPlaying.value) {
            val uri = Uri.parse(model.yuyin)
            hasPlayed.value = true
            AudioPlayer.startPlay(context, uri)
        } else if (hasPlayed.value) {
            AudioPlayer.stopPlay()
        }
    }
    TouchableOpacity(onClick = { isPlaying.value = !isPlaying.value }) {
        Text(
            text = model.yuyinshichang.asDuration(),
            modifier = modifier
                .background(Color(0xffe86bfc), RoundedCornerShape(50))
                .padding(horizontal = 12.dp, vertical = 6.dp),
            color = Color.White,
            fontSize = 12.sp,
            lineHeight = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Preview of the dialog opened on the main page with no callbacks.
 */
@Vst
@Composable
fun PreviewOneKeyGreetDialogMain() {
    OneKeyGreetDialog(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.0433333f),
        state = MAIN
    )
}

@Vst
@Composable
fun PreviewPickCommonWord() {
    // Preview with an empty list, so it shows the word picker's empty-state prompt.
    PickCommonWord(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.0433333f)
            .background(Color.White, RoundedCornerShape(8.dp)),
        list = listOf()
    )
}

@Vst
@Composable
fun PreviewPickCommonVoice() {
    // Preview with a one-item list, so the voice row layout is shown instead of the empty prompt.
    PickCommonVoice(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.0433333f)
            .background(Color.White, RoundedCornerShape(8.dp)),
        list = listOf(CommonVoice(1, "", 10, "窗前明月光"))
    )
}
