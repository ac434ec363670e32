/*
 * Wraps the NewVersion entry found under an android field of a response.
 */
package com.selvovel.nuanxin.api

data class NewVersionResp(val android: NewVersion)
