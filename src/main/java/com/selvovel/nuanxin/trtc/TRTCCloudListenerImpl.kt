/*
 * Logs room, error and warning events and turns remote events into two callbacks. A remote user
 * leaving, or a CMD_HANGUP custom message, calls onTargetHangup; a CMD_ANSWER message calls
 * onTargetAnswered. Both callbacks default to doing nothing. A hang-up command followed by the
 * peer leaving calls onTargetHangup once for each event.
 */
package com.selvovel.nuanxin.trtc

import android.os.Bundle
import android.util.Log
import com.selvovel.nuanxin.components.CMD_ANSWER
import com.selvovel.nuanxin.components.CMD_HANGUP

import com.tencent.trtc.TRTCCloudListener

class TRTCCloudListenerImpl(
    val onTargetHangup: () -> Unit = {},
    val onTargetAnswered: () -> Unit = {}
) : TRTCCloudListener() {

    companion object {
        const val TAG = "TRTC"
    }

    override fun onEnterRoom(result: Long) {
        Log.i(TAG, "onEnterRoom: $result")
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        Log.i(TAG, "onError: $errCode, errMsg: $errMsg")
    }

    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
        Log.i(TAG, "onWarning: $warningCode, errMsg: $warningMsg")
    }

    // Any remote user leaving, whatever the id or reason, counts as a hang-up.
    override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
        Log.i(TAG, "onRemoteUserLeaveRoom: $userId, reason: $reason")
        onTargetHangup()
    }

    // Only cmdID is checked; userId, seq and the payload are ignored.
    override fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray?) {
        // custom command: target answered
        if (cmdID == CMD_ANSWER) {
            Log.i(TAG, "onTargetAnswered $cmdID")
            onTargetAnswered()
        }

        // custom command: target hung up
        if (cmdID == CMD_HANGUP) {
            Log.i(TAG, "onTargetHangup $cmdID")
            onTargetHangup()
        }
    }
}
