/*
 * Holds a single maxCount limit for an image pick request.
 */
package com.selvovel.nuanxin.web

data class PickImagesProps(val maxCount: Int)
