package com.selvovel.nuanxin.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/** 页面退出时停止音频播放。 */
internal val AudioStopEffect: DisposableEffectScope.() -> DisposableEffectResult = {
    AudioStopOnDispose()
}
