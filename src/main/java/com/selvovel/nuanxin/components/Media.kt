/*
 * Pairs a media uri with its kind, one of the MEDIA_TYPE constants.
 */
package com.selvovel.nuanxin.components

import android.net.Uri

data class Media(val type: Int, val uri: Uri)
