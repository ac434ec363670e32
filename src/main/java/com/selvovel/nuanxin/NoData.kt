package com.selvovel.nuanxin

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * A placeholder page hosted by DelegateActivity: it sets an empty top bar title and fills the
 * whole content area with a centred no-data message. forward opens it by passing only this class
 * to DelegateActivity.by, so the page gets no arguments from the caller.
 */
class NoData(host: DelegateActivity, arguments: Bundle? = null)
    : Delegate(host, arguments) {

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = "暂无数据")
        }
    }

    companion object {
        fun forward(context: Context) {
            DelegateActivity.by(context, NoData::class.java)
        }
    }
}
