package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.api.CommonWord
import com.selvovel.nuanxin.api.deleteCommonWord
import com.selvovel.nuanxin.composables.AsyncListLoader

/**
 * The list entry is dropped only after the server delete succeeds; on failure it stays and the hud
 * is left showing.
 */
internal fun removeCommonWord(word: CommonWord, loader: AsyncListLoader<CommonWord>, hud: HudProvider?) {
	deleteCommonWord(word.id).onSuccess {
		loader.remove(word)
		hud?.hide()
	}
}
