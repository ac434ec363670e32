/*
 * Passes the page, defaulting to 1, and refresh key to fetches.
 */
package com.selvovel.nuanxin.composables

data class V2LoaderProps(val page: Int = 1, val refreshKey: String)
