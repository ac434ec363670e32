// A plain stand-in for JiGuang verification's auth page events (not served by Maven Central).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String msg);
}
