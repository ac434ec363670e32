/*
 * Places a call in two steps. First, checker asks for CalleeActivity.PERMISSIONS and shows a
 * reason. Only on success does opCall fetch the callee's details, place the call and open
 * CallerActivity with the returned tonghua_id. The user id travels inside the Bundle under
 * "user_id".
 */
package com.selvovel.nuanxin.procedures

import android.os.Bundle
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.api.CallResult
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.httpCall
import com.selvovel.nuanxin.api.socialUserDetail
import com.selvovel.nuanxin.components.BaseActivity
import com.selvovel.nuanxin.components.CalleeActivity
import com.selvovel.nuanxin.components.CallerActivity

/**
 * Calls a user: asks for the microphone and camera, places the call (/api/tonghua/faqitonghua) and opens the
 * caller's ringing screen. Type 1 is a voice call, 2 a video call.
 */
open class VoiceCall(host: BaseActivity, private val type: Int = 1) : ActivityProcedure(host) {
    /**
     * The user lookup runs before the call request. mapCatching turns a failed request or a null
     * user into a failure of the whole operation, so the success block receives both values.
     */
    private val opCall = AsyncOperation<Int, Pair<CallResult, SocialUser>>(host, operation = { userId ->
        socialUserDetail(userId).mapCatching { user -> httpCall(type, userId).getOrThrow() to user!! }
    }) { (r, user), _ ->
        CallerActivity.call(host, type, r.tonghua_id, user)
    }
    /**
     * A refusal or a null Bundle ends the flow with nothing shown here. A Bundle without "user_id"
     * makes getInt return 0.
     */
    private val checker = CheckPermissions(host, CalleeActivity.PERMISSIONS) { success, args ->
        if (success && args != null) opCall.call(args.getInt("user_id"))
    }

    override fun run(args: Bundle?) {
        checker.run(args, "音视频通话功能，需要您明确授予我们访问您的摄像头和音频采集设备。")
    }

    /**
     * Wraps the id in the Bundle shape that the permission callback reads.
     */
    fun run(userId: Int) = run(Bundle().apply { putInt("user_id", userId) })

    fun launch(userId: Int) = run(userId)
}
