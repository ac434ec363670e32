// A plain stand-in for JiGuang verification's pre-login callback (not served by Maven Central).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject extra);
}
