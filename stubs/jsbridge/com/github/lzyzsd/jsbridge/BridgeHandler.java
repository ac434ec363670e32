// A small replacement for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge), not served by Maven Central.
// Java, so that Kotlin lambdas convert to it and its arguments stay platform types.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** Handles a page's call; the answer goes back to the page through function. */
    void handler(String data, CallBackFunction function);
}
