// A small replacement for EasyWindow's draggable base (com.hjq.window.draggable), not served by Maven Central:
// it moves the floating window with the finger and leaves taps to the content view.
package com.hjq.window.draggable;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public abstract class BaseDraggable implements View.OnTouchListener {
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams params;
    protected View view;
    private float downX, downY;
    private int startX, startY;
    private boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    public void start(WindowManager windowManager, WindowManager.LayoutParams params, View view) {
        this.windowManager = windowManager;
        this.params = params;
        this.view = view;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(dx, dy) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(startX + (int) dx, startY + (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    onDragEnd();
                } else {
                    v.performClick();
                }
                return true;
            default:
                return true;
        }
    }

    protected void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        if (view.isAttachedToWindow()) {
            windowManager.updateViewLayout(view, params);
        }
    }

    protected abstract void onDragEnd();
}
