package com.selvovel.nuanxin.components

/** 默认 contentType —— 对任何 item 都返回 null。 */
private object UserHomeV3GiftWallDefaultKey : (Any?) -> Any? {
  /**
   * Every item gets the same null content type, so all items share one reuse pool.
   */
  override fun invoke(item: Any?): Any? = null
}
