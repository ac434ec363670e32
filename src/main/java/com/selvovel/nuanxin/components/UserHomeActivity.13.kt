/*
 * Composable preview functions that render the dialogs and user-home components with hard-coded
 * arguments. Most call one component directly. PreviewUserHomeActivityContent first creates HUD
 * and dialog providers and exposes them through composition locals, so the body is composed with
 * both in scope.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.V3GuardOption
import com.selvovel.nuanxin.LocalHud

@Composable
private fun PreviewSetRemarkNameDialog() {
    SetRemarkNameDialog(Modifier.fillMaxWidth(), "昵称345")
}

@Composable
private fun PreviewV3AddGuardianDialog() {
    V3AddGuardianDialog(
        guardian = CurrentGuardian("xxxxxxxx", "", 1, 333, ""),
        guardOptions = listOf(V3GuardOption("1个", 1), V3GuardOption("10个", 10), V3GuardOption("100个", 100),),
    )
}

@Composable
fun PreviewUserHomeActivityContent() {
    val context = LocalContext.current
    // remember keeps one provider instance across recompositions. With no keys, a new context does
    // not rebuild it.
    val localHudProvider = remember { HudProvider(context) }
    val localDialogProvider = remember { DialogProvider(context) }
    // Dialog provider wraps the HUD provider, which wraps the preview content
    CompositionLocalProvider(LocalDialog provides localDialogProvider) {
        CompositionLocalProvider(LocalHud provides localHudProvider) {
            // Called with no arguments, so the two providers above are in scope for it and for
            // everything it composes.
            UserHomeActivityBody()
        }
    }
}

@Composable
fun PreviewV2AddGuardianDialog() {
    V2AddGuardianDialog(
        guardian = CurrentGuardian("xxxxxxxx", "", 1, 333, ""),
    )
}

@Composable
fun PreviewV2UserGuardian() {
    V2UserGuardian(
        guardian = CurrentGuardian("abcabcabcabcabc", "https://n.sinaimg.cn/sinakd10111/572/w640h732/20200808/ae89-ixkvvue1874288.jpg", 1, 9999, "2020-12-12"),
        model = SocialUser(1)
    )
}

@Composable
fun PreviewV2UserVoiceSignature() {
    V2UserVoiceSignature()
}
