/*
 * No-argument callback that shows the remark-name dialog by setting its visibility flag to true.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class ShowRemarkNameDialogAction(private val setRemarkNameDialogVisibility: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        setRemarkNameDialogVisibility.value = true
    }
}
