/*
 * Holds one composable slot lambda that renders V2UserVoiceSignature with no arguments.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable

internal val profileEditorLambda1: @Composable () -> Unit = {
                V2UserVoiceSignature()
            }
