/*
 * Content-type function that gives every item the same null type.
 */
package com.selvovel.nuanxin.components

object DefaultContentType : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? {
    return null
  }
}
