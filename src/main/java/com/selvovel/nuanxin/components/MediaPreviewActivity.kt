package com.selvovel.nuanxin.components

/**
 * These values are stored in Media.type, so changing them changes how existing Media values are
 * read.
 */
const val MEDIA_TYPE_IMAGE = 0
const val MEDIA_TYPE_VIDEO = 1
