/*
 * Wraps a list of PersonVideo items as a single payload object.
 */
package com.selvovel.nuanxin.api

data class PersonVideoData(
    val list: List<PersonVideo>
)
