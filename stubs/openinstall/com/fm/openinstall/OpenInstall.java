// A plain stand-in for OpenInstall (com.fm.openinstall), an install-attribution service not served by Maven Central.
// There is no attribution here: getInstall answers with no install data.
package com.fm.openinstall;

import android.content.Context;

import com.fm.openinstall.listener.AppInstallListener;

public final class OpenInstall {
    private OpenInstall() {
    }

    public static void preInit(Context context) {
    }

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallListener listener) {
        listener.onInstallFinish(null, null);
    }
}
