/*
 * Preview loader that ignores its props and always succeeds with ten sample Dynamic entries, each
 * holding three empty image strings and a SocialUser whose sex cycles 1, 2, 0 as it runs from 1 to
 * 10.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2LoaderProps

internal object PreviewV3DynamicListLoader : (V2LoaderProps) -> Result<List<Dynamic>> {
    override fun invoke( it: V2LoaderProps): Result<List<Dynamic>> {
        val items = (1..10).map {
            val images = listOf("","","")
            Dynamic(0, user=SocialUser(0, name = "Abc", sex = (it % 3), isHot = 1), 0, shuoshuo_content = "to be or not to be", fabu_time ="10分钟前", images_arr = images)
        }

        return Result.success(items)
    }
}
