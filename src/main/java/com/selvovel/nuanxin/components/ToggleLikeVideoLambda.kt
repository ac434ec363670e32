/*
 * Likes or unlikes a dynamic on an IO coroutine and, when the toggle request yields a value,
 * writes the flipped flag and count into shared Compose state.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.toggleLikeOnDynamic
import com.selvovel.nuanxin.base.Coroutines

class ToggleLikeVideoLambda(private val dynamic: MutableState<Dynamic?>): (Dynamic)->Unit {
  override operator fun invoke(v: Dynamic) {
  Coroutines.io {
        // The new values come from the argument, not the state: is_dianzan 1 with 10 likes becomes
        // 0 and 9.
        var isLike = v.is_dianzan == 1
        val likeCount = v.dianzan_num
        val res = toggleLikeOnDynamic(v.id).getOrNull()
        if (res != null) {
            // Update local state if successful
             dynamic.value = dynamic.value!!.copy(
                 is_dianzan = if (isLike) 0 else 1,
                 dianzan_num = if (isLike) likeCount - 1 else likeCount + 1
             )
        }
    }
  }
}
