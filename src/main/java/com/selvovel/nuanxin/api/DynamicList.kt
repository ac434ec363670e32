/*
 * Wraps a list of Dynamic items under one data field, with no further fields.
 */
package com.selvovel.nuanxin.api

data class DynamicList(val data: List<Dynamic>)
