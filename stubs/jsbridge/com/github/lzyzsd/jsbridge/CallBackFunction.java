// A small replacement for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge), not served by Maven Central.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
