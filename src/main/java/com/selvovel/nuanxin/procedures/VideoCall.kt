package com.selvovel.nuanxin.procedures

import com.selvovel.nuanxin.components.BaseActivity

/**
 * A video call (type 2); see [VoiceCall].
 */
class VideoCall(host: BaseActivity) : VoiceCall(host, 2)
