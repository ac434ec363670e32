/*
 * Requests call kind 2 for the user's id through httpCall, matching VideoCallLauncher.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CallResult
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.httpCall

fun videoCallRequest(user: SocialUser): Result<CallResult> = httpCall(2, user.id)
