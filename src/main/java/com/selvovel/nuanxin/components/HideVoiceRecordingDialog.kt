/*
 * Hides the voice recording dialog by clearing the activity's visibility flag.
 */
package com.selvovel.nuanxin.components

class HideVoiceRecordingDialog(
    val activity: ProfileEditorActivity
) : () -> Unit {
    override fun invoke() {
        activity.voiceRecordingDialogVisibility.value = false
    }
}
