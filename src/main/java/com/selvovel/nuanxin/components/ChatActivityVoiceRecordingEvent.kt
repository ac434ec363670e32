/*
 * Maps recording event names to activity state. Start shows the recording HUD, while Cancel and
 * Finish hide it. Valid and Invalid set voiceRecordingValid, and Denied asks for audio permission
 * with a stated reason.
 */
package com.selvovel.nuanxin.components

internal class ChatActivityVoiceRecordingEvent(
    private val activity: ChatActivity
) : (String) -> Unit {
    override fun invoke(event: String) {
        // Event names are matched exactly and case-sensitively, and any other string is ignored.
        when (event) {
            "Start" -> {
                activity.apply { voiceRecordingHudVisibility.value = true }
            }
            "Cancel" -> {
                activity.apply { voiceRecordingHudVisibility.value = false }
            }
            "Finish" -> {
                activity.apply { voiceRecordingHudVisibility.value = false }
            }
            "Valid" -> {
                activity.apply { voiceRecordingValid.value = true }
            }
            "Invalid" -> {
                activity.apply { voiceRecordingValid.value = false }
            }
            "Denied" -> {
                activity.requestAudioPermissions.run(
                    declare = "该功能需要申请录音权限来录制您的语音，便于您向好友发送语音消息。"
                )
            }
        }
    }
}
