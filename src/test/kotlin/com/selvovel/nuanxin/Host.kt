/*
 * Drives the app under Robolectric the way a device would, for end-to-end tests. A test calls
 * start before creating anything, launch for its first screen, then tap, press, type and until,
 * each of which ends in settle, and finally end. The shared state is the controllers list and the
 * askers map. Settle appends the activities the app started, and it pauses and destroys those that
 * finish, while result uses askers to send their results back. Screen reading walks the window
 * roots from WindowManagerGlobal, their unmerged Compose semantics trees and their TextViews.
 */
package com.selvovel.nuanxin

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.MediaRecorder
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManagerGlobal
import android.widget.TextView
import android.view.Choreographer
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import com.luck.picture.lib.utils.DoubleUtils
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.getLoginCaptcha
import com.selvovel.nuanxin.api.loginByCaptcha
import com.selvovel.nuanxin.http.Http
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import okhttp3.WebSocket
import stubs.server.BackendServer
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * The host's part, shared by the start and the tests: stubs/server in-process, the app pointed at it, activities
 * created as Android starts them, the main looper run until the screen settles, taps and typing on what it shows.
 */
object Host {
    /**
     * Created once by serve and kept from test to test.
     */
    lateinit var server: BackendServer
    /**
     * The port the server bound to; it stays 0 until the first serve.
     */
    private var port = 0

    /** Starts stubs/server once and points the app's backend and IM settings at it (before the App, where it can). */
    fun serve() {
        // start(0) lets the server take a free port, and its return value is kept as the port.
        // Later calls reuse the same server, so the properties below are rewritten with the same
        // values.
        if (!::server.isInitialized) port = BackendServer().also { server = it }.start(0)
        // The http and ws settings share one port, so the single in-process server receives both
        // the backend calls and the IM connection.
        System.setProperty("nuanxin.api", "http://127.0.0.1:$port")
        System.setProperty("nuanxin.im", "ws://127.0.0.1:$port")
    }

    /**
     * Serves (see [serve]). Compose's main-thread dispatchers
     * outlive a test in this host, bound to the first test's Choreographer and with the dispatches the reset looper
     * dropped still marked pending: they get this test's Choreographer and dispatch again, as in a fresh process.
     */
    @OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun start() {
        serve()
        // Each UI coroutine context's interceptor is the AndroidUiDispatcher itself; its private
        // fields, and those of its frame clock, are reset by name.
        listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread).map { it[ContinuationInterceptor] as AndroidUiDispatcher }.forEach {
            ReflectionHelpers.setField(it, "choreographer", Choreographer.getInstance())
            ReflectionHelpers.setField(it.frameClock, "choreographer", Choreographer.getInstance())
            ReflectionHelpers.setField(it, "scheduledTrampolineDispatch", false)
            ReflectionHelpers.setField(it, "scheduledFrameDispatch", false)
            // An empty dispatch right after the reset makes each dispatcher schedule itself on
            // this test's Choreographer at once.
            it.dispatch(EmptyCoroutineContext, Runnable {})
        }
        // a phone's screen is in touch mode: a window that shows gives none of its views focus (which would bring a
        // control into view and stop a pager's scroll to another page)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // PictureSelector drops a request made within 600 ms of its last one by the clock, which starts again each test
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", -1_000_000L)
        // Infinite animations (a popup polling its place on screen every frame, spinners) end at once, as the compose
        // test rule has them: they keep a frame always pending, and the looper would never be idle
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
            // Throwing CancellationException cancels the animation's coroutine without running its
            // block, so it asks for no more frames.
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException("infinite animation")
        }) }
    }

    /** Logs [mobile] in through the app's own API calls and stores the login, as the login screens do. */
    fun login(mobile: String): LoginInfo {
        // The code is requested first so that the in-process server has one recorded for the
        // number before the next line reads it.
        getLoginCaptcha(mobile)
        // The code comes straight from the server's recorded SMS codes (the first element of the
        // entry). getValue throws if none was recorded for the number, and getOrThrow turns a
        // failed login into an exception.
        val info = loginByCaptcha(mobile, server.backend.smsCodes.getValue(mobile).first).getOrThrow()
        RuntimeEnvironment.getApplication().memo(LoginInfo::class.java, info)
        return info
    }

    /** The activities created so far, newest last, as the host drives them. */
    val controllers = mutableListOf<ActivityController<out Activity>>()

    /** The activity in front when each one the app started was started: the one that asked, for a result. */
    private val askers = mutableMapOf<ActivityController<out Activity>, ActivityController<out Activity>>()

    /**
     * Returns the newest controller whose activity is not finishing, or the newest of all if every
     * one is finishing. It throws when nothing has been launched yet.
     */
    val current: Activity get() = (controllers.lastOrNull { !it.get().isFinishing } ?: controllers.last()).get()

    /** Starts [cls]; a [packageName] is another app identity's, as a build with that application id gives it. */
    fun launch(cls: Class<out Activity>, intent: Intent? = null, packageName: String? = null): Activity {
        // buildActivity only creates the controller, so the package identity below is in place
        // before setup runs onCreate.
        controllers += Robolectric.buildActivity(cls, intent).also { c ->
            packageName?.let {
                // Replacing the private mBase field makes getPackageName on the activity's context
                // return the given name, while everything else is delegated to the original base
                // context.
                ReflectionHelpers.setField(c.get(), "mBase", object : ContextWrapper(c.get().baseContext) { override fun getPackageName() = it })
                // installed as that build is: its package info, and the app's resources under its name (resource URIs name it)
                shadowOf(c.get().packageManager).installPackage(PackageInfo().also { p -> p.packageName = it; p.applicationInfo = ApplicationInfo(c.get().applicationInfo).also { a -> a.packageName = it } })
                val own = c.get().resources
                // The resources registered under that package reuse the app's own assets and
                // configuration, but getIdentifier resolves names under the real application
                // package, for which the resources were built.
                ShadowPackageManager.resources[it] = object : Resources(own.assets, own.displayMetrics, own.configuration) {
                    override fun getIdentifier(name: String, type: String?, pkg: String?) = own.getIdentifier(name, type, c.get().applicationContext.packageName)
                }
            }
        }.setup()
        // Settling before returning lets current reflect any activity that the new one started
        // while it was being created.
        settle()
        return current
    }

    /** Ends the activities still alive, as the host does when the app's task goes, and the process with them. */
    fun end() {
        // Each live activity goes through pause, stop and destroy, oldest first.
        controllers.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        controllers.clear()
        askers.clear()
        // the process ends with its IM socket: the server sees the connection drop, and the next App connects anew
        ReflectionHelpers.getField<WebSocket?>(IMEngine, "ws")?.cancel()
        // Polls every 10 ms for up to five seconds for the engine to report IDLE after the socket
        // drops, then forces IDLE anyway, so a slow close does not carry over into the next test.
        val closing = System.currentTimeMillis() + 5000
        while (IMEngine.state.intValue != IMEngine.IDLE && System.currentTimeMillis() < closing) Thread.sleep(10)
        IMEngine.state.intValue = IMEngine.IDLE
        // Compose's UI dispatcher stays with this thread: it runs what it scheduled now, or the host's reset of the
        // looper drops it and the dispatcher waits for it in every later test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Empties Http's interceptor list so that the next test's App registers its own from
        // scratch.
        clearInterceptors()
    }

    /** Forgets the interceptors an earlier App registered: the host keeps Http's statics from test to test. */
    fun clearInterceptors() =
        (Http::class.java.getDeclaredField("interceptors").apply { isAccessible = true }.get(Http) as MutableList<*>).clear()

    /**
     * Runs the main looper (and waits for the IO work it waits on), starts what the app started and ends what it
     * finished, until the texts stay the same (digits aside, so that a running countdown counts as settled). An intent
     * for another app (no component) is left alone: nothing here answers it.
     */
    fun settle(quietMillis: Long = 1500) {
        // The joined screen text from the previous round; starting empty makes the first screen
        // with text count as a change.
        var last = ""
        // Settling needs quietMillis of wall time with no started intent and unchanged text, and
        // each change resets this mark. With the default of 1500 and 20 ms sleeps, that is at
        // least several dozen unchanged rounds.
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            Thread.sleep(20)
            // state written on the IO threads is applied as the compose test rule does, and every window laid out:
            // the host draws nothing, and Compose composes new lazy-list items and slots in that layout pass
            Snapshot.sendApplyNotifications()
            // Only 10 ms of looper time passes per round, so delayed messages come due gradually,
            // in step with the rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            roots().forEach { layout(it) }
            // nextStartedActivity takes the oldest pending intent off the recorded list, so one
            // started activity is handled per round.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (started?.component != null) {
                // The activity below pauses before the new one is created, and it stops afterwards
                // only if the new one is opaque.
                val below = controllers.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(started.component!!.className) as Class<out Activity>
                // Taken before the new controller is added, so the asker is the front activity
                // that sent the intent.
                val asker = controllers.lastOrNull { !it.get().isFinishing }
                // Building from the started intent keeps its extras, and it lets result look up
                // the request code by that intent later.
                controllers += Robolectric.buildActivity(cls, started).setup()
                asker?.let { askers[controllers.last()] = it }
                // a translucent activity leaves the one under it paused, in sight and drawing, as Android does
                if (!controllers.last().get().theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).getBoolean(0, false)) below?.stop()
            }
            // Each finished activity is paused and its result delivered while it still exists;
            // only then is it stopped and destroyed.
            controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach { it.pause(); result(it); it.stop().destroy() }
            // Digits are dropped before comparing, so a countdown going from 0:59 to 0:58 compares
            // as unchanged.
            val now = texts().joinToString("\n").filterNot { it.isDigit() }
            // Any started intent, including one with no component that was left alone, restarts
            // the quiet period.
            if (started != null || now != last) quietSince = System.currentTimeMillis()
            last = now
        }
    }

    /**
     * An activity started for a result has finished: its result goes to the activity that asked, which comes back to
     * the front (restarted if it was stopped, the result delivered before it resumes), as Android does.
     */
    private fun result(finished: ActivityController<out Activity>) {
        // The asker mapping is removed whether or not a result is delivered, and an asker that is
        // itself finishing gets nothing.
        val asker = askers.remove(finished)?.takeIf { !it.get().isFinishing } ?: return
        val done = finished.get()
        // Asks the shadow instrumentation which activity and request code started this intent; the
        // returned object's fields are then read by name.
        val asked = ReflectionHelpers.callInstanceMethod<Any>(shadowOf(InstrumentationRegistry.getInstrumentation()),
            "getTargetAndRequestCodeForIntent", ClassParameter.from(Intent::class.java, done.intent))
        // A negative request code means a plain startActivity with no result expected, so nothing
        // is delivered.
        if (ReflectionHelpers.getField<Int>(asked, "requestCode") < 0) return
        // The state is captured before any restart, so the last step knows whether the asker was
        // already resumed.
        val state = (asker.get() as ComponentActivity).lifecycle.currentState
        if (!state.isAtLeast(Lifecycle.State.STARTED)) asker.restart().start()
        shadowOf(asker.get()).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        if (!state.isAtLeast(Lifecycle.State.RESUMED)) asker.resume()
    }

    /** Settles until [done] holds, at most [millis]: on a loaded machine some work outlasts one quiet spell. */
    fun until(millis: Long = 15_000, done: () -> Boolean): Boolean {
        // Each round is a shorter settle(300), so done is checked often. The deadline is checked
        // only between rounds, so a long settle can run past it.
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) settle(300)
        // Checked once more, so the caller learns whether the condition holds now, even after the
        // deadline.
        return done()
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun layout(v: View) {
        // Measures and lays out every Compose root in the view tree, recursing into the children
        // of Compose roots as well.
        if (v is ViewRootForTest) v.measureAndLayoutForTest()
        if (v is ViewGroup) for (i in 0 until v.childCount) layout(v.getChildAt(i))
    }

    /**
     * The windows, oldest first; those of an activity not in front (stopped, hidden by the window manager, or paused
     * under a translucent one) come before the front ones, or, [topFirst], after them, so that a tap finds the top
     * screen's control and the screen below stays readable.
     */
    private fun roots(topFirst: Boolean = false) = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").sortedBy { root ->
        // an activity's or a dialog's root holds its window; a pop-up window's root (PopupDecorView) has none
        val window = if (root.javaClass.name == "com.android.internal.policy.DecorView") ReflectionHelpers.getField<Window>(root, "mWindow") else null
        // Walks the base contexts from the window's context, or the root's own for a pop-up, down
        // to the first Activity; a window with no activity owner sorts with the front ones. The
        // sort key is front != topFirst, and false sorts before true. With topFirst false, a front
        // window's key is true and it goes after the others, while with topFirst true it goes
        // first. The sort is stable, so each group keeps the window manager's order.
        val owner = generateSequence(window?.context ?: root.context) { (it as? ContextWrapper)?.baseContext }
            .firstOrNull { it is Activity } as? ComponentActivity
        (owner == null || owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) != topFirst
    }

    /**
     * Collects every Compose root in a window, depth first, including ones nested among another
     * Compose root's child views.
     */
    private fun composeViews(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { composeViews(v.getChildAt(it)) } else emptyList())

    /**
     * Uses the unmerged tree, so each text and action stays on its own node instead of being
     * merged into a clickable parent.
     */
    private fun nodes(v: ViewRootForTest): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach { walk(it) }
        }
        walk(v.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /** Every Compose semantics node on screen, window by window, in tree order. */
    fun nodes(topFirst: Boolean = false): List<SemanticsNode> = roots(topFirst).flatMap { composeViews(it) }.flatMap { nodes(it) }

    /** The texts on screen: every window's Compose semantics tree and Android text views. */
    fun texts(): List<String> {
        // Compose texts come first, then the TextViews of every window, each in roots() order.
        val out = nodes().map { it.text() }.filter { it.isNotEmpty() }.toMutableList()
        fun views(v: View) {
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i))
        }
        roots().forEach { views(it) }
        return out
    }

    /**
     * Matches a node's own text exactly, not the texts of its children; classic TextViews are not
     * searched.
     */
    fun has(text: String) = nodes().any { it.text() == text }

    /**
     * Taps the [index]th clickable that shows [text] (or, with text null, shows no text), as a finger would, once it
     * shows: a disabled control takes no tap.
     */
    fun tap(text: String?, index: Int = 0) {
        // Front windows come first, so index 0 picks a control on the top screen, and text fields
        // are excluded even though they accept clicks.
        fun targets() = nodes(topFirst = true).filter { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config && SemanticsProperties.Disabled !in it.config }
            .filter { if (text == null) it.shows().isEmpty() else it.shows() == text }
        // Waits up to until's default of 15 s for enough targets; if they never appear, the
        // indexing below throws.
        until { targets().size > index }
        // Invokes the node's click action directly rather than sending touch events.
        targets()[index].config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    /**
     * Puts a finger on the newest node that [at] picks, holds it [holdMillis] and lifts it: the window gets the touch.
     * A disabled control is no place for it.
     */
    fun press(holdMillis: Long = 0, at: (SemanticsNode) -> Boolean) {
        // Pairs each matching node with the Compose root that holds it, windows in roots() order,
        // so last() comes from a front window.
        fun find() = roots().flatMap { root -> composeViews(root) }.flatMap { v -> nodes(v).filter { at(it) && SemanticsProperties.Disabled !in it.config }.map { v.view to it } }
        until { find().isNotEmpty() }
        val (compose, node) = find().last()
        // The touch point is the centre of the node's bounds in window coordinates, sent to that
        // window's root view.
        val (view, c) = compose.rootView to node.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        // The finger stays down for holdMillis plus 60 ms of real time, with the looper run
        // meanwhile so that press timers fire; a holdMillis of 0 still gives a 60 ms tap.
        val lift = System.currentTimeMillis() + holdMillis + 60
        while (System.currentTimeMillis() < lift) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        // Down and up share one downTime, so the pair forms a single gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c.x, c.y, 0))
        settle()
    }

    /** Types [value] into the [index]th text field. */
    fun type(index: Int, value: String) {
        // The SetText action replaces the field's whole content, and the index counts text fields
        // in front-first window order.
        nodes(topFirst = true).filter { SemanticsActions.SetText in it.config }[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** Saves what the screen shows, every window composed, as a PNG. */
    fun screenshot(file: File) {
        val bitmap = InstrumentationRegistry.getInstrumentation().uiAutomation.takeScreenshot()
        // file must have a parent directory, since parentFile is dereferenced directly.
        file.parentFile.mkdirs()
        // The quality argument of 100 has no effect for PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** The text a node shows itself (a field's too). */
fun SemanticsNode.text() = (config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: "") +
    (config.getOrNull(SemanticsProperties.EditableText)?.text ?: "")

/** The texts a node and those inside it show, in tree order. */
fun SemanticsNode.shows(): String = text() + children.joinToString("") { it.shows() }

/** The device's recorder writes its clip into the file it was given (the host's writes none): `@Config(shadows = [WritingMediaRecorder::class])`. */
@Implements(MediaRecorder::class)
class WritingMediaRecorder : ShadowMediaRecorder() {
    /**
     * After the normal start, 32 zero bytes are written to the output path, so the file exists and
     * is non-empty for code that reads it.
     */
    @Implementation override fun start() = super.start().also { File(outputPath).writeBytes(ByteArray(32)) }
}
