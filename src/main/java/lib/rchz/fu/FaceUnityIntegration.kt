/*
 * Keeps the application context from init and a flag that the GL context callbacks set and clear.
 * processVideoFrame returns the texture id it receives, so frames pass through unchanged.
 */
package lib.rchz.fu

import android.content.Context

/**
 * Drives the FaceUnity renderer on the camera's GL thread. FaceUnity here is a stand-in without a renderer
 * (stubs/faceunity), so a frame comes back as its own texture.
 */
object FaceUnityIntegration {
    private var appContext: Context? = null
    private var glReady = false

    fun init(context: Context) {
        // Only the application context is kept, so an Activity passed in is not held by this
        // object.
        appContext = context.applicationContext
    }

    fun onGLContextCreated() {
        glReady = true
    }

    fun onGLContextDestroy() {
        glReady = false
    }

    /** Returns the texture to render in place of [textureId]. */
    fun processVideoFrame(textureId: Int, width: Int, height: Int): Int = textureId
}
