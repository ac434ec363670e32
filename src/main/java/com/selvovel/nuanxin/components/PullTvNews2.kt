/*
 * Like PullTvNews, it calls the activity's pullLatestTvNews each time it is invoked.
 */
package com.selvovel.nuanxin.components

class PullTvNews2(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.pullLatestTvNews()
    }
}
