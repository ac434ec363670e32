package com.selvovel.nuanxin.components

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.api.CommonWord
import com.selvovel.nuanxin.api.deleteCommonWord
import com.selvovel.nuanxin.composables.AsyncListLoader

/**
 * The list entry is dropped only after the server delete succeeds; on failure it stays, the hud is
 * hidden and the error shown.
 */
internal fun removeCommonWord(word: CommonWord, loader: AsyncListLoader<CommonWord>, hud: HudProvider?) {
	deleteCommonWord(word.id).onSuccess {
		loader.remove(word)
		hud?.hide()
	}.onFailure {
		hud?.hide()
		Toaster.show(it.message ?: "发生未知的错误")
	}
}
