/*
 * Base class for screens shown inside DelegateActivity, which forwards each composable slot to it.
 * Subclasses override PageContent and, if needed, the bar slots. The default TopBar builds
 * TheToolBar from BackButton, TopBarActions and TopBarTitle.
 */
package com.selvovel.nuanxin

import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

open class Delegate(
     val host: DelegateActivity,
     val arguments: Bundle? = null,
) {

    /**
     * 主体
     */
    @Composable
    open fun PageContent(paddingValues: PaddingValues) {
        NotImplemented()
    }

    /**
     * 标题区域右侧
     */
    @Composable
    open fun TopBarActions() {

    }

    /**
     * 标题
     */
    @Composable
    open fun TopBarTitle() {

    }

    @Composable
    open fun TopBar() {
        // Each slot calls the overridable method, so a subclass can change one part without
        // replacing TopBar.
        TheToolBar(
            leading = { BackButton() },
            trailing = { TopBarActions() },
            title = { TopBarTitle() },
        )
    }

    /**
     * 返回按钮
     */
    @Composable
    open fun BackButton() {
        TheBackButton(activity = host)
    }
}
