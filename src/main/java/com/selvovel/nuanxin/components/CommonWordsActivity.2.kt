/*
 * Builds the Compose screens for managing saved phrases and saved voice clips. It provides a
 * tabbed pager that lists each kind with an "add" row on top and optional delete icons, plus two
 * dialogs: one for recording a clip and one for typing a new phrase. CommonWordsActivityBody owns
 * the two list loaders and the delete actions, and passes loaded results down to CommonVoiceList
 * and CommonWordsList, which draw each entry with RenderCommonVoice or RenderCommonWord.
 * VoiceRecordingDialog coordinates an AudioRecorder, a java.util.Timer and a progress bar through
 * one integer recordingState. Playback is delegated to VoicePlaybackButton, whose playing flag is
 * held by its caller.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import android.widget.ProgressBar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import com.selvovel.nuanxin.Audio
import com.selvovel.nuanxin.AudioPlayer
import com.selvovel.nuanxin.AudioRecorder
import com.selvovel.nuanxin.CSpring
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.LocalHud
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.MyCheckBox
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.TheTabRow
import com.selvovel.nuanxin.TheTextField
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.VerticalCompoundText
import com.selvovel.nuanxin.addCommonWordIcon
import com.selvovel.nuanxin.api.CommonVoice
import com.selvovel.nuanxin.api.CommonWord
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.composables.useAsyncListLoader
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

/**
 * Holds all list state for the screen and turns taps into callbacks. tabIndex is a position in
 * tabs, so 0 opens the voice page when pick is false but the phrase page when pick is true. The
 * two modification counters are passed to useAsyncListLoader along with their loader objects.
 * picked and onModelPicked are forwarded only to the phrase list.
 */
@Composable
fun CommonWordsActivityBody(
    modifier: Modifier = Modifier,
    tabIndex: Int = 0,
    editing: Boolean = false,
    pick: Boolean = false,
    picked: CommonWord? = null,
    onModelPicked: (CommonWord) -> Unit,
    commonWordsModifications: Int = 0,
    commonVoiceModifications: Int = 0,
    onAddCommonVoice: () -> Unit = {},
    onAddCommonWord: () -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    val hud = LocalHud.current
    // "常用语音" comes first only when pick is false, so page indexes differ between the two modes.
    // Because tabs is remembered, a later change of pick does not rebuild the list.
    val tabs = remember { mutableListOf<String>().apply { if (!pick) add("常用语音"); add("常用语"); }.toTypedArray() }
    // pageCount reads tabs.size, which is 2 when pick is false and 1 when it is true, so the pager
    // never offers a page without a title.
    val pagerState = rememberPagerState(initialPage = tabIndex, pageCount = { tabs.size })
    val commonWordsLoader = useAsyncListLoader(commonWordsModifications, CommonWordsLoader)
    val commonVoicesLoader = useAsyncListLoader(commonVoiceModifications, CommonVoicesLoader)
    // The lambda is remembered without keys, so it keeps the hud and commonWordsLoader seen in the
    // first composition. The hud is shown on the calling thread before the work moves to
    // Coroutines.io. removeCommonWord receives the hud so the removal code can deal with it.
    val deleteCommonWord = remember<(CommonWord) -> Unit> {
        {it: CommonWord ->
            hud?.show()
            Coroutines.io {
                removeCommonWord(it, commonWordsLoader, hud)
            }
        }
    }
    // Mirrors deleteCommonWord for voice clips, pairing removeCommonVoice with commonVoicesLoader
    // and the same first-composition hud.
    val deleteCommonVoice = remember<(CommonVoice) -> Unit> {
        {it: CommonVoice ->
            hud?.show()
            Coroutines.io {
                removeCommonVoice(it, commonVoicesLoader, hud)
            }
        }
    }
    Column(modifier = modifier) {
        // Tab taps animate the pager, and the highlighted tab is read back from
        // pagerState.currentPage, so swiping and tapping keep the row and the page in step.
        TheTabRow(
            modifier = Modifier.fillMaxWidth(),
            tabs = tabs,
            selectedColor = Color(0xFFE86BFC),
            unselectedColor = Color(0xE6000000),
            selectedIndex = pagerState.currentPage,
            onTabChanged = { scope.launch { pagerState.animateScrollToPage(it) } }
        )
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(Color(0xFFF7F8FA))
        ) {
            // Pages are chosen by title, not index, so the same content appears whichever tabs
            // exist. A null loader result falls back to an empty list, which leaves only the add
            // row visible.
            when (tabs[it]) {
                "常用语音" -> CommonVoiceList(
                    modifier = Modifier.fillMaxSize(),
                    model = commonVoicesLoader.data.value.result ?: emptyList(),
                    editing = editing,
                    onAddCommonVoice = onAddCommonVoice,
                    onDeleteCommonVoice = deleteCommonVoice,
                )
                "常用语" -> CommonWordsList(
                    modifier = Modifier.fillMaxSize(),
                    model = commonWordsLoader.data.value.result ?: emptyList(),
                    editing = editing,
                    picked = picked,
                    onDeleteCommonWord = deleteCommonWord,
                    onAddCommonWord = onAddCommonWord,
                    onModelPicked = onModelPicked
                )
            }
        }
    }
}

/**
 * Draws a lazy column whose first item is the add row, followed by one row per phrase. Tapping a
 * row always reports that phrase through onModelPicked, whether or not pick mode is on. Deleting
 * goes only through the per-row icon.
 */
@Composable
fun CommonWordsList(
    modifier: Modifier = Modifier,
    model: List<CommonWord>,
    editing: Boolean = false,
    picked: CommonWord? = null,
    onDeleteCommonWord: (CommonWord) -> Unit = {},
    onAddCommonWord: () -> Unit = {},
    onModelPicked: (CommonWord) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(16.dp)
    ) {
        item {
            TouchableOpacity(onClick = onAddCommonWord) {
                AddItem(modifier = Modifier.fillMaxWidth(), title = "添加常用语")
            }
        }
        // Items are produced by count and looked up by position, so model must not change size
        // between layout and lookup.
        items(model.size) {
            val word = model[it]
            TouchableOpacity(onClick = { onModelPicked(word) }) {
                // When picked is null, every row gets null and no checkbox is drawn. Otherwise a
                // row is checked only when picked == word, so CommonWord's equals decides.
                // Duplicate equal entries are all checked together.
                RenderCommonWord(modifier = Modifier.fillMaxWidth(),
                    model = word,
                    editing = editing,
                    picked = picked?.let { it == word },
                    onDelete = { onDeleteCommonWord(word) })
            }
        }
    }
}

/**
 * Same layout as CommonWordsList, but rows are not wrapped in a tap handler. Each row's only
 * interactive parts are the duration button inside it and, while editing, its delete icon.
 */
@Composable
fun CommonVoiceList(
    modifier: Modifier = Modifier,
    model: List<CommonVoice>,
    editing: Boolean = false,
    onAddCommonVoice: () -> Unit = {},
    onDeleteCommonVoice: (CommonVoice) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        contentPadding = PaddingValues(16.dp)
    ) {
        item {
            TouchableOpacity(onClick = onAddCommonVoice) {
                AddItem(modifier = Modifier.fillMaxWidth(), title = "添加常用语音")
            }
        }
        items(model.size) {
            val voice = model[it]
            RenderCommonVoice(modifier = Modifier.fillMaxWidth(),
                model = voice,
                editing = editing,
                onDelete = { onDeleteCommonVoice(voice) })
        }
    }
}

/**
 * Draws one phrase card. picked works as three states: null hides the checkbox, and true or false
 * sets its checked state. The delete icon appears only while editing, and it calls onDelete
 * without any confirmation.
 */
@Composable
internal fun RenderCommonWord(
    modifier: Modifier = Modifier,
    model: CommonWord,
    editing: Boolean = false,
    picked: Boolean? = null,
    onDelete: () -> Unit = {},
) {
    Card(modifier = modifier) {
        Row(
            modifier = modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = model.content,
                modifier = Modifier.weight(1f),
                color = Color.Black,
                fontSize = 14.sp
            )
            if (picked != null) {
                HSpacer()
                MyCheckBox(checked = picked)
            }
            if (editing) {
                HSpacer()
                TouchableOpacity(onClick = onDelete) {
                    MipmapImage(
                        modifier = Modifier.size(24.dp),
                        id = R.mipmap.ic_delete_xs
                    )
                }
            }
        }
    }
}

/**
 * Draws one voice card. CommonVoiceDurationButton is placed first with the model, then the clip's
 * content text limited to a single ellipsized line, and the delete icon only while editing.
 */
@Composable
internal fun RenderCommonVoice(
    modifier: Modifier = Modifier,
    model: CommonVoice,
    editing: Boolean = false,
    onDelete: () -> Unit = {},
) {
    Card(modifier = modifier) {
        Row(
            modifier = Modifier.padding(16.dp, 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommonVoiceDurationButton(Modifier, model)
            HSpacer()
            Text(
                text = model.content,
                modifier = Modifier.weight(1f),
                color = Color(0xFFE86BFC),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (editing) {
                HSpacer()
                TouchableOpacity(onClick = onDelete) {
                    MipmapImage(
                        id = R.mipmap.ic_delete_xs
                    )
                }
            }
        }
    }
}

/**
 * Draws the white "add" card that heads both lists. The current context is needed only to build
 * the icon through addCommonWordIcon, and the card has no click handling of its own.
 */
@Composable
private fun AddItem(
    modifier: Modifier = Modifier,
    title: String
) {
    val context = LocalContext.current
    Card(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(0.dp, 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            HorizontalCompoundText(
                icon = addCommonWordIcon(context),
                padding = PaddingValues(8.dp)
            ) { Text(title) }
        }
    }
}

/**
 * A recording dialog driven by recordingState, where 0 means idle and 1 means recording. interval
 * is the tick length in milliseconds and maxDuration the cap in milliseconds, and the same cap is
 * the progress bar's max. The confirm action is built by VoiceRecordingDialogSubmitAction from the
 * keyboard controller, needDescription, both state holders and onSubmit. The dialog never closes
 * itself; that is left to onClose and onSubmit.
 */
@Composable
fun VoiceRecordingDialog(
    modifier: Modifier = Modifier,
    needDescription: Boolean = true,
    onClose: () -> Unit = {},
    onSubmit: (Audio, String) -> Unit = { _, _ -> },
    interval: Long = 100L,
    maxDuration: Int = 15000,
) {
    val context = LocalContext.current
    val controller = LocalSoftwareKeyboardController.current
    // Every change to this value restarts the LaunchedEffect below. The button sets it to 1 or
    // back to 0, and the timer task can also reset it to 0.
    var recordingState by remember { mutableIntStateOf(0) }
    var progress by remember { mutableIntStateOf(0) }
    var isPlaying by remember { mutableStateOf(false) }
    // Content and audio are kept as State objects because the holders themselves are passed to
    // VoiceRecordingDialogSubmitAction. The by-delegates give local code plain reads and writes.
    val contentState = remember { mutableStateOf("") }
    var content by contentState
    val audioState = remember { mutableStateOf<Audio?>(null) }
    var audio by audioState
    var recorder by remember { mutableStateOf<AudioRecorder?>(null) }
    var timer by remember { mutableStateOf<Timer?>(null) }
    // The task runs on the Timer thread, not the main thread, and adds interval to progress on
    // each tick. With the defaults (100 ms, 15000 ms) it flips recordingState back to 0 after 150
    // ticks, which stops the recording through the effect below. A TimerTask can be scheduled only once, so
    // each recording gets a new one.
    val timerTask = {
        object : TimerTask() {
            override fun run() {
                progress += interval.toInt()
                if (progress >= maxDuration) {
                    recordingState = 0
                }
            }
        }
    }
    // When the dialog leaves composition, the timer is cancelled and a recording still in progress
    // is stopped. Any Audio returned at that point is dropped, because nothing is left to show it.
    DisposableEffect(Unit) {
        onDispose {
            timer?.cancel()
            if (recordingState == 1) recorder?.stopRecord()
        }
    }
    // Keyed on recordingState, so it runs once at first composition with 0. Timer and recorder are
    // still null then, so nothing happens. The output file sits in the app cache directory and is
    // named by the current millisecond time plus ".voice".
    LaunchedEffect(recordingState) {
        if (recordingState == 1) {
            recorder = AudioRecorder().apply {
                startRecord("${context.cacheDir.absolutePath}/${System.currentTimeMillis()}.voice")
            }
            // A new task is scheduled on each new Timer, with its first run one interval after
            // start and then one run per interval.
            progress = 0
            timer = Timer().apply {
                schedule(timerTask(), interval, interval)
            }
        } else {
            // Both the stop button and the timer reaching maxDuration end here. audio is replaced
            // only when stopRecord returns a non-null value, so an earlier clip stays if a new one
            // yields nothing.
            timer?.cancel()
            recorder?.stopRecord()?.also { audio = it }
        }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(375f / 329f)
            .background(Color.White, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp, 10.dp),
        ) {
            val (close, title, submit) = createRefs()
            // The close icon appears only while idle, so the dialog cannot be dismissed this way
            // during a recording.
            if (recordingState == 0) {
                MipmapImage(
                    id = R.mipmap.ic_dialog_close,
                    modifier = Modifier
                        .size(24.dp)
                        .constrainAs(close) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        },
                    onClick = onClose
                )
            }
            Text(
                text = "录音",
                modifier = Modifier.constrainAs(title) { centerTo(parent) },
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            // The confirm button appears only after a recording has produced an Audio, so it is
            // never offered with nothing to submit.
            audio?.also {
                TouchableOpacity(
                    modifier = Modifier.constrainAs(submit) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    },
                    onClick = VoiceRecordingDialogSubmitAction(controller, needDescription, contentState, audioState, onSubmit)) {
                    Text(text = "确定", color = Color(0xFF327AE2))
                }
            }
        }
        // Receives the current clip. While audio is null the button is disabled and invisible, and
        // isPlaying here gates the record button below.
        VoicePlaybackButton(model = audio, isPlaying = isPlaying) { isPlaying = it }
        if (needDescription) {
            TheTextField(
                modifier = Modifier
                    .padding(16.dp, 0.dp)
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(Color(0xFFEFEFEF), RoundedCornerShape(6.dp))
                    .padding(8.dp, 0.dp),
                value = content,
                placeholder = "请输入语音描述",
                onValueChange = { content = it },
                placeholderColor = Color(0xFF5F5F5F),
            )
        }
        Row(
            modifier = Modifier
                .padding(20.dp, 0.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = "0s", color = Color(0xFF676767), fontSize = 11.sp, lineHeight = 11.sp)
            Text(text = "15s", color = Color(0xFF676767), fontSize = 11.sp, lineHeight = 11.sp)
        }
        // Hosts a platform horizontal ProgressBar. update runs again whenever progress changes, so
        // 7500 against the default 15000 fills half the bar.
        AndroidView(
            factory = { ProgressBar(it, null, android.R.attr.progressBarStyleHorizontal) },
            modifier = Modifier
                .padding(16.dp, 0.dp)
                .fillMaxWidth(),
            update = { it.max = maxDuration; it.progress = progress },
        )
        // The record button turns transparent during playback. Each tap toggles recordingState
        // between 0 and 1, and the effect above starts or stops recording to match.
        TouchableOpacity(
            modifier = Modifier.alpha(if (isPlaying) 0f else 1f),
            onClick = {
                recordingState = if (recordingState == 1) 0 else 1
            }
        ) {
            VerticalCompoundText(icon = R.mipmap.ic_start_voice_recording) {
                Text(text = if (recordingState == 1) "停止" else "录音")
            }
        }
        VSpacer()
    }
}

@Preview
@Composable
fun PreviewVoiceRecordingDialog() {
    VoiceRecordingDialog()
}

/**
 * A playback toggle whose playing flag is held by the caller. A tap asks the caller to flip it
 * through onPlaying, and the effect then starts or stops AudioPlayer. When playback finishes on
 * its own, the completion callback reports false, which returns the button to its play state.
 */
@Composable
fun VoicePlaybackButton(
    modifier: Modifier = Modifier,
    model: Audio? = null,
    isPlaying: Boolean = false,
    onPlaying: (Boolean) -> Unit = {}
) {
    val context = LocalContext.current
    val icon = if (isPlaying) R.mipmap.ic_voice_stop_xs else R.mipmap.ic_voice_play_xs
    val text = if (isPlaying) "停止" else "试听"
    // Keyed on isPlaying, so it also runs at first composition with false. That calls
    // AudioPlayer.stopPlay and reports false even before anything has played. After startPlay it
    // reports true again, which matches the value already held.
    LaunchedEffect(isPlaying) {
        if (isPlaying) {
            AudioPlayer.startPlay(context, model!!.path) { onPlaying(false) }
            onPlaying(true)
        } else {
            AudioPlayer.stopPlay()
            onPlaying(false)
        }
    }
    // Without a model the button is disabled, and its content is drawn with zero alpha rather than
    // removed, so the dialog layout keeps the same spacing with or without a clip.
    TouchableOpacity(modifier = modifier, enabled = model != null, onClick = {
        onPlaying(!isPlaying)
    }) {
        HorizontalCompoundText(
            modifier = Modifier
                .alpha(if (model != null) 1f else 0f)
                .wrapContentSize()
                .background(Color(0xFFE86BFC), RoundedCornerShape(50))
                .padding(8.dp, 2.dp),
            icon = icon,
        ) { Text(text) }
    }
}

/**
 * Supplies a sample Audio so the button renders in its enabled play state.
 */
@Preview
@Composable
fun PreviewVoicePlaybackButton() {
    VoicePlaybackButton(model = Audio(path = Uri.parse(""), duration = 1, suffix = ".mp3"))
}

/**
 * A phrase entry dialog that keeps the typed text in local state. The text goes to onSubmit
 * exactly as typed, including when it is empty. Closing and submitting are both left to the
 * caller.
 */
@Composable
fun AddCommonWordDialog(
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    onSubmit: (String) -> Unit = {},
) {
    var content by remember { mutableStateOf("") }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(375f / 220f)
            .background(Color.White, RoundedCornerShape(8.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp, 10.dp)
        ) {
            val (close, title) = createRefs()
            MipmapImage(
                id = R.mipmap.ic_dialog_close,
                modifier = Modifier
                    .size(24.dp)
                    .constrainAs(close) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    },
                onClick = onClose
            )
            Text(
                text = "添加常用语",
                modifier = Modifier.constrainAs(title) { centerTo(parent) },
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // The CSpring calls sit around the text field and button, so the vertical spacing inside
        // the fixed-ratio card comes from them.
        Divider()
        CSpring()
        TheTextField(
            modifier = Modifier
                .padding(16.dp, 0.dp)
                .fillMaxWidth()
                .height(56.dp)
                .background(Color(0xFFEFEFEF), RoundedCornerShape(6.dp))
                .padding(8.dp, 0.dp),
            value = content,
            placeholder = "请输入常用语",
            onValueChange = { content = it },
            placeholderColor = Color(0xFF5F5F5F),
        )
        CSpring()
        TheButton(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(44.dp)
                .background(Color(0xFFE86BFC), RoundedCornerShape(50)),
            onClick = { onSubmit(content) }
        ) {
            Text(text = "确定")
        }
        CSpring()
    }
}

/**
 * Renders the phrase dialog with its default no-op callbacks.
 */
@Preview
@Composable
fun PreviewAddCommonWordDialog() {
    AddCommonWordDialog()
}

/**
 * Renders a single add card on its own, with a title that neither list uses.
 */
@Preview
@Composable
fun PreviewWhenEmpty() {
    AddItem(
        modifier = Modifier.fillMaxWidth(),
        title = "添加自定义常用语音"
    )
}

/**
 * Five equal entries with editing on, so every row shows a delete icon. picked is left null, so no
 * checkboxes are drawn.
 */
@Preview
@Composable
fun PreviewCommonWordsList() {
    CommonWordsList(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        model = listOf(
            CommonWord(1, "窗前明月光"),
            CommonWord(1, "窗前明月光"),
            CommonWord(1, "窗前明月光"),
            CommonWord(1, "窗前明月光"),
            CommonWord(1, "窗前明月光")
        ),
        editing = true
    )
}

/**
 * Three sample clips with editing off, so the rows show no delete icons.
 */
@Preview
@Composable
fun PreviewCommonVoiceList() {
    CommonVoiceList(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        model = listOf(
            CommonVoice(1, "", 10, "窗前明月光"),
            CommonVoice(1, "", 10, "窗前明月光"),
            CommonVoice(1, "", 10, "窗前明月光")
        ),
    )
}
