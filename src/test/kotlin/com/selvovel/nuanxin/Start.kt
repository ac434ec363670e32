/*
 * Runs one Robolectric test that drives the app's real start. The class-level hook brings the stub
 * server up before any instance exists, and Host.start resets the host before each test. The test
 * then launches LauncherActivity, prints the class of whatever activity is current afterwards with
 * every text it shows, and writes the screenshot.
 */
package com.selvovel.nuanxin

import com.selvovel.nuanxin.components.LauncherActivity
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): Robolectric creates App and launches LauncherActivity against stubs/server, then prints what
 * the screen shows and saves target/start.png. Kept out of `mvn test`; run with `mvn -B -o test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    companion object {
        // the server runs and the app's settings point at it before Robolectric creates App
        @BeforeClass @JvmStatic fun server() = Host.serve()
    }

    /**
     * Runs before each test, so it always finds the server from the class hook already serving.
     */
    @Before fun host() = Host.start()

    @Test
    fun start() {
        Host.launch(LauncherActivity::class.java)
        // The class of Host.current after launch is printed, which need not be LauncherActivity
        // itself.
        println("== ${Host.current.javaClass.simpleName}")
        Host.texts().forEach { println(it) }
        Host.screenshot(File("target/start.png"))
        println("== screenshot: target/start.png")
    }
}
