// A plain stand-in for JiGuang verification's init callback (not served by Maven Central).
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T result);
}
