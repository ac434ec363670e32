/*
 * Shows an image through a matrix built from two parts: base fits the drawable into the view, and
 * zoom collects the user's scaling and panning on top of that. Each gesture edits zoom and the
 * running scale, then calls apply, which combines the two matrices and shifts zoom so the image
 * stays centred or covers the view. A new drawable or a new view size calls reset, which rebuilds
 * base and discards any zoom.
 */
package com.selvovel.nuanxin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that fits its image and lets it be pinch-zoomed (1x to 4x), dragged while zoomed and
 * toggled between 1x and 2x by a double tap.
 */
class ZoomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    /**
     * base maps drawable pixels into view pixels, zoom is applied after it in view coordinates,
     * and scale mirrors zoom's total scale factor.
     */
    private val base = Matrix()
    private val zoom = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The clamp is applied to the product, so scale never leaves the range 1 to 4; at
            // scale 3.5 a detector factor of 1.5 gives min(5.25, 4) / 3.5 ≈ 1.14, which lands
            // exactly on 4.
            val factor = (scale * detector.scaleFactor).coerceIn(1f, 4f) / scale
            scale *= factor
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // At 1x the image already fits, so the scroll is left unconsumed.
            if (scale <= 1f) return false
            zoom.postTranslate(-distanceX, -distanceY)
            apply()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Above 1x the factor 1/scale returns to exactly 1x; at 1x the image doubles around
            // the tap point.
            val factor = if (scale > 1f) 1f / scale else 2f
            scale *= factor
            zoom.postScale(factor, factor, e.x, e.y)
            apply()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        reset()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        reset()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // While zoomed, the parent may not take the drag for itself; at 1x it may.
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return true
    }

    private fun reset() {
        val d = drawable ?: return
        // Nothing can be fitted before layout gives the view a size, or for a drawable with no
        // intrinsic size; a later size change or a new drawable calls reset again.
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // CENTER keeps the aspect ratio, so a 2000 by 1000 image in a 1000 by 1000 view is scaled
        // by 0.5 and sits 250 px from the top.
        base.setRectToRect(RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()), RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        zoom.reset()
        scale = 1f
        apply()
    }

    // Keeps the zoomed image over the view: no gap at an edge while it is larger than the view.
    private fun apply() {
        val d = drawable ?: return
        val m = Matrix(base).apply { postConcat(zoom) }
        val r = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()).also { m.mapRect(it) }
        // If the image is smaller than the view it is centred. If larger and its left edge is
        // right of 0, it is pulled back by -r.left; otherwise, if its right edge falls short of
        // the width, it is pushed right to close the gap. The same rule applies vertically.
        val dx = if (r.width() <= width) (width - r.width()) / 2 - r.left else minOf(0f, -r.left).let { if (it == 0f) maxOf(0f, width - r.right) else it }
        val dy = if (r.height() <= height) (height - r.height()) / 2 - r.top else minOf(0f, -r.top).let { if (it == 0f) maxOf(0f, height - r.bottom) else it }
        // The correction goes into zoom itself, so the next gesture starts from the clamped
        // position.
        zoom.postTranslate(dx, dy)
        imageMatrix = Matrix(base).apply { postConcat(zoom) }
    }
}
