/*
 * Pairs a value with a selection flag, unselected by default.
 */
package com.selvovel.nuanxin.components

data class Selectable<T>(val v: T, val selected: Boolean = false)
