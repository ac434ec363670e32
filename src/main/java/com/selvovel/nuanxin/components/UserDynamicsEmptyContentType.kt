/*
 * Builds a content-type lookup that indexes items, then always yields null.
 */
package com.selvovel.nuanxin.components

private fun userDynamicsEmptyContentType(items: List<Any?>): (Int) -> Any? = { items[it]; null }
