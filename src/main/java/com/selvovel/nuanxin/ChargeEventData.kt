/*
 * Holds the image and content strings that a ChargeEvent carries.
 */
package com.selvovel.nuanxin

data class ChargeEventData(
    val image:String,
    val content:String)
