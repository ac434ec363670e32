/*
 * Recorded clip: file Uri, duration in milliseconds, format suffix.
 */
package com.selvovel.nuanxin

import android.net.Uri

data class Audio(
    val path: Uri,
    val duration: Int,
    val suffix: String
)
