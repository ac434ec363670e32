/*
 * Sets the given remark name for the activity's userId through the API and returns its Result.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.setRemarkName

class SetRemarkNameRequest(private val activity: UserHomeActivity) : suspend (String) -> Result<Boolean> {
    override suspend operator fun invoke(name: String): Result<Boolean> = setRemarkName(activity.userId, name)
}
