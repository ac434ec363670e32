/*
 * Holds an empty private lambda that does nothing when it is invoked.
 */
package com.selvovel.nuanxin.components

private val MainTabSocialListNoOp5 = {}
