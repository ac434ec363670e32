// A small replacement for Toaster (com.hjq.toast), which Maven Central does not serve: shows an android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {
    private static Application application;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Shows the text on the main thread; callers may be on any thread and may pass null. */
    public static void show(CharSequence text) {
        if (application == null || text == null) {
            return;
        }
        MAIN.post(() -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show());
    }
}
