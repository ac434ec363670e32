/*
 * Hosts a screen whose whole UI is one Compose tree placed inside a KeyboardStateObserverLayout.
 * onCreate builds that tree once. It provides a Coil image loader, a hud provider and a dialog
 * provider as composition locals, then emits the page, a progress overlay, the dialog stack and an
 * optional permissions notice. Subclasses fill the page by overriding the open composables,
 * PageContent above all. The overlay counter, the dialog list and the notice text are Compose
 * state, so showHud, showDialog or showPermissionsDeclare recompose the tree without any other
 * wiring.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.EventBusHook
import com.selvovel.nuanxin.Fade
import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.LocalCoilImageLoader
import com.selvovel.nuanxin.LocalHud
import com.selvovel.nuanxin.MyTheme
import com.selvovel.nuanxin.NotImplemented
import com.selvovel.nuanxin.SystemBars
import com.selvovel.nuanxin.TheBackButton
import com.selvovel.nuanxin.TheToolBar
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.afterCreated

/**
 * enableEventBus adds an EventBusHook lifecycle observer once created, and
 * closeKeyboardBeforeDispatchTouchEvent makes every touch hide the soft keyboard first.
 */
abstract class BaseActivity(
    val enableEventBus: Boolean = false,
    val closeKeyboardBeforeDispatchTouchEvent: Boolean = true,
) : AppCompatActivity() {

    // number of outstanding showHud() calls; the hud is visible while positive
    private val hudVisibility = mutableIntStateOf(0)
    /**
     * Dialogs in the order they were shown, so the last entry is the top one; DialogContainer
     * draws every entry, so removing an entry closes its dialog.
     */
    private val v2DialogContainer = mutableStateListOf<V2Dialog>()
    private val imm by lazy { getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager }

    /**
     * Text of the permissions notice; null means no notice is drawn.
     */
    private val permissionsDeclared = mutableStateOf<String?>(null)
    /**
     * Keyboard height as reported by KeyboardStateObserverLayout, held at 0 while the keyboard is
     * closed.
     */
    val keyboardHeight = mutableIntStateOf(0)

    init {
        if (enableEventBus) afterCreated { lifecycle.addObserver(EventBusHook()) }
        afterCreated { SystemBars.translucentNavigation(window, true) }
        afterCreated {
            // When the build flag is set, FLAG_SECURE keeps the window's content out of
            // screenshots and off non-secure displays.
            if (BuildConfig.FEATURE_DISABLE_SCREEN_SHOT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)

        val keyboardStateObserverLayout = KeyboardStateObserverLayout(this)
        // A close resets the height to 0, so readers can treat 0 as "no keyboard" without a
        // separate flag.
        keyboardStateObserverLayout.onKeyboardStateChanged = { isOpen, height ->
            if (isOpen) {
                keyboardHeight.intValue = height
            } else {
                keyboardHeight.intValue = 0
            }
        }

        val root = ComposeView(this)
        root.let {
            it.setContent {

                // remember keeps these providers and the image loader across recompositions
                // instead of rebuilding them each time.
                val hudProvider = remember { HudProvider(this) }
                val dialogProvider = remember { DialogProvider(this) }

                val imageLoader = remember {
                    ImageLoader.Builder(this).components {
                        // From API 28 the platform ImageDecoder decodes animated images, and older
                        // versions fall back to Coil's GifDecoder, so GIFs animate on both.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            add(ImageDecoderDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                    }.build()
                }

                CompositionLocalProvider(LocalCoilImageLoader provides imageLoader) {
                    CompositionLocalProvider(LocalHud provides hudProvider) {
                        CompositionLocalProvider(LocalDialog provides dialogProvider) {
                            // Siblings are emitted in order, so the hud's full-size box draws over
                            // the page and the permissions notice over both.
                            Page(MaterialTheme.colors.background)
                            HudContainer()
                            DialogContainer()

                            permissionsDeclared.value?.let { declare ->
                                PermissionsDeclare(Modifier.padding(8.dp), declare)
                            }
                        }
                    }
                }
            }
            // The ComposeView is the observer layout's only child, and that layout becomes the
            // content view.
            keyboardStateObserverLayout.addView(it)
        }

        setContentView(keyboardStateObserverLayout)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (closeKeyboardBeforeDispatchTouchEvent) {
            // This runs on every touch, including taps on text fields, before the event is
            // dispatched; the event itself still goes through.
            closeKeyboard()
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // pin the font scale to 1 regardless of the system setting
        newBase?.resources?.configuration?.let { conf ->
            conf.fontScale = 1f
            applyOverrideConfiguration(conf)
        }
    }

    @Composable
    open fun Page(backgroundColor: Color) = MyTheme {
        // The Scaffold's content padding comes from the top bar and is passed to PageContent, so
        // content is not drawn under the toolbar.
        Scaffold(
            topBar = { TopBar() },
            backgroundColor = backgroundColor,
        ) { contentPadding ->
            PageContent(paddingValues = contentPadding)
        }
    }

    @Composable
    open fun TopBar() {
        TheToolBar(
            leading = { BackButton() },
            trailing = { TopBarActions() },
            title = { TopBarTitle() }
        )
    }

    @Composable
    open fun BackButton() {
        TheBackButton(activity = this)
    }

    @Composable
    open fun TopBarActions() {
    }

    @Composable
    open fun TopBarTitle() {
        TheTopBarTitle("")
    }

    @Composable
    open fun PageContent(paddingValues: PaddingValues) {
        NotImplemented()
    }

    @Composable
    fun DialogContainer() {
        // Each entry gets its own Dialog window. cancelable drives both back-press and outside-tap
        // dismissal, and either one removes the entry. The content receives the entry's hashCode,
        // the same id that showDialog returns.
        v2DialogContainer.forEach { dialog ->
            val dismissOnBack = dialog.cancelable
            val dismissOnClickOutside = dialog.cancelable

            Dialog(
                onDismissRequest = { v2DialogContainer.remove(dialog) },
                properties = DialogProperties(dismissOnBack, dismissOnClickOutside)
            ) {
                dialog.content(dialog.hashCode())
            }
        }
    }

    @Composable
    fun HudContainer() {
        // The counter lets nested callers share one overlay: two showHud calls and one hideHud
        // leave it at 1, so the indicator stays visible.
        Fade(hudVisibility.intValue > 0) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }

    fun showHud() {
        hudVisibility.intValue++
    }

    fun hideHud() {
        hudVisibility.intValue--
    }

    fun showPermissionsDeclare(declare: String) {
        permissionsDeclared.value = declare
    }

    fun clearPermissionsDeclare() {
        permissionsDeclared.value = null
    }

    @Deprecated(
        "",
        ReplaceWith("showDialog(V2Dialog)")
    )
    fun showDialog(dialog: @Composable (dialogId: Int) -> Unit): Int {
        // Wraps the bare lambda in a cancelable V2Dialog, so it can be dismissed by back or an
        // outside tap.
        return showDialog(V2Dialog(cancelable = true, content = dialog))
    }

    fun showDialog(dialog: V2Dialog): Int {
        val index = v2DialogContainer.size
        // Inserting at size appends, which puts the new dialog on top for closeV2Dialog.
        v2DialogContainer.add(index, dialog)
        // The returned id is the dialog's hashCode, which hideDialog matches against.
        return dialog.hashCode()
    }

    fun hideDialog(dialogId: Int) {
        v2DialogContainer.removeIf { it.hashCode() == dialogId }
    }

    /**
     * Closes the dialog on top, the one shown last.
     */
    fun closeV2Dialog() {
        // Does nothing when no dialog is shown.
        v2DialogContainer.removeLastOrNull()
    }

    fun closeKeyboard() {
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        imm.hideSoftInputFromWindow(this.window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
