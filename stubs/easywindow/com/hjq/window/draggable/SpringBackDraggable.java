// A small replacement for EasyWindow's SpringBackDraggable, not served by Maven Central: after a drag the window
// slides back to the nearer left or right screen edge.
package com.hjq.window.draggable;

import android.animation.ValueAnimator;
import android.view.Gravity;

public class SpringBackDraggable extends BaseDraggable {

    @Override
    protected void onDragEnd() {
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int width = view.getWidth();
        int target;
        if ((params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            // x is measured from the screen centre.
            int edge = (screenWidth - width) / 2;
            target = params.x < 0 ? -edge : edge;
        } else {
            target = params.x + width / 2 < screenWidth / 2 ? 0 : screenWidth - width;
        }
        ValueAnimator animator = ValueAnimator.ofInt(params.x, target);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveTo((int) a.getAnimatedValue(), params.y));
        animator.start();
    }
}
