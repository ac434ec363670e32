package com.selvovel.nuanxin.components

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.api.CommonVoice
import com.selvovel.nuanxin.api.deleteCommonVoice
import com.selvovel.nuanxin.composables.AsyncListLoader

internal fun removeCommonVoice(voice: CommonVoice, loader: AsyncListLoader<CommonVoice>, hud: HudProvider?) {
	// The list entry is dropped only after the server delete succeeds; on failure it stays, the
	// hud is hidden and the error shown.
	deleteCommonVoice(voice.id).onSuccess {
		loader.remove(voice)
		hud?.hide()
	}.onFailure {
		hud?.hide()
		Toaster.show(it.message ?: "发生未知的错误")
	}
}
