// A small replacement for EasyWindow (com.hjq.window), not served by Maven Central: a floating view added through
// the WindowManager, found again by its tag.
package com.hjq.window;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.hjq.window.draggable.BaseDraggable;

import java.util.ArrayList;
import java.util.List;

public class EasyWindow {
    private static final List<EasyWindow> SHOWING = new ArrayList<>();

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View contentView;
    private BaseDraggable draggable;
    private String tag;
    private boolean showing;

    private EasyWindow(Context context, int type) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params.type = type;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** A window over other apps; needs the overlay permission. */
    public static EasyWindow with(Application application) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new EasyWindow(application, type);
    }

    /** A window inside the activity. */
    public static EasyWindow with(Activity activity) {
        return new EasyWindow(activity, WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    public EasyWindow setContentView(View view) {
        contentView = view;
        return this;
    }

    public EasyWindow setDraggable(BaseDraggable draggable) {
        this.draggable = draggable;
        return this;
    }

    public EasyWindow setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public EasyWindow setWidth(int width) {
        params.width = width;
        return this;
    }

    public EasyWindow setHeight(int height) {
        params.height = height;
        return this;
    }

    public EasyWindow setXOffset(int x) {
        params.x = x;
        return this;
    }

    public EasyWindow setYOffset(int y) {
        params.y = y;
        return this;
    }

    public EasyWindow setOutsideTouchable(boolean touchable) {
        if (touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        return this;
    }

    public EasyWindow show() {
        if (contentView == null) {
            return this;
        }
        windowManager.addView(contentView, params);
        showing = true;
        if (draggable != null) {
            draggable.start(windowManager, params, contentView);
        }
        SHOWING.add(this);
        return this;
    }

    public void cancel() {
        SHOWING.remove(this);
        if (showing) {
            showing = false;
            windowManager.removeViewImmediate(contentView);
        }
    }

    public static void cancelByTag(String tag) {
        for (EasyWindow window : new ArrayList<>(SHOWING)) {
            if (tag != null && tag.equals(window.tag)) {
                window.cancel();
            }
        }
    }
}
