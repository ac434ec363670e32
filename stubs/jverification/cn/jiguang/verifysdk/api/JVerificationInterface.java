// A plain stand-in for JiGuang's one-tap login (cn.jiguang.verifysdk), a sign-in service through the carrier's
// gateway, not served by Maven Central. One-tap login is unavailable here: checkVerifyEnable answers false and every
// step fails with a code, so the app falls back to its SMS login.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public final class JVerificationInterface {
    /** The code every step answers with: the service is not available. */
    public static final int CODE_UNAVAILABLE = -1;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        callback.onResult(CODE_UNAVAILABLE, "one-tap login is not available");
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        // The listener runs at once, inside this call, and loginAuth below does the same. The
        // JiGuang SDK instead reports pre-login and login results later, after its network
        // request.
        listener.onResult(CODE_UNAVAILABLE, "one-tap login is not available", null);
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        listener.onResult(CODE_UNAVAILABLE, "one-tap login is not available", null, null);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }
}
