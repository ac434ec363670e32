/*
 * Pairs an integer total with a list of Dynamic entries.
 */
package com.selvovel.nuanxin.api

data class UserDynamicList(val total: Int, val data: List<Dynamic>)
