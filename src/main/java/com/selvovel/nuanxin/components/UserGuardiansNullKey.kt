/*
 * Holds a private lambda that accepts only null and always returns null.
 */
package com.selvovel.nuanxin.components

private val userGuardiansNullKey: (Nothing?) -> Nothing? = { null }
