/*
 * Holds a second private no-argument callback that does nothing when invoked.
 */
package com.selvovel.nuanxin.components

private val userHomeActivityBodyNoopOther : () -> Unit = {}
