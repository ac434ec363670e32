package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.setRemarkName

class SetRemarkNameRequest(private val activity: UserHomeActivity) {
    /**
     * Sets the remark name for this activity's userId.
     */
    suspend operator fun invoke(name: String): Result<Boolean> = setRemarkName(activity.userId, name)
}
