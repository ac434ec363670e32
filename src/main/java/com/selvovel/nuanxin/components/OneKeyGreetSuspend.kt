/*
 * Passes the word's content and the voice's yuyin and yuyinshichang to greet. If either side of
 * the pair is null, greet receives null for those arguments.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CommonVoice
import com.selvovel.nuanxin.api.CommonWord
import com.selvovel.nuanxin.api.greet

class OneKeyGreetSuspend : suspend (Pair<CommonWord?, CommonVoice?>) -> Result<Boolean> {
    override suspend operator fun invoke(pair: Pair<CommonWord?, CommonVoice?>): Result<Boolean> {
        return greet(pair.first?.content, pair.second?.yuyin, pair.second?.yuyinshichang)
    }
}
