/*
 * Renders the half-screen "more" panel for a user. It picks one of five content composables from
 * the type string held in LocalViewMore and renders nothing when that type is empty. The avatar
 * and name are worked out once with empty fallbacks and shared by every branch, while the travel
 * branches also receive the whole view-more value.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.api.SocialUser

/// viewMore  点击之后 会出现半屏Dialog
// <根据账户类型自动切换>
// WeMore(更多信息),
//  交友类型   Survey='交友意向',
@Composable
fun APreViewMore(data: SocialUser?) {
    // Reading the CompositionLocal makes this composable recompose whenever the provided value
    // changes, so a new type switches the branch shown.
    val viewMoreData = LocalViewMore.current
    // 前置通用参数获取：头像、名称（兼容穿透场景）
    val avatar = data?.avatar ?: ""
    // Null data gives an empty avatar and name to every branch below.
    val name = data?.name ?: ""

    // <处理 未登录 不点击 viewMnor 为空>
    if (viewMoreData.type.isEmpty()) return

    // Each branch compares the type with a WeMoreEnum entry's text and the first match wins; a
    // non-empty type that matches none leaves the column holding only the trailing spacer.
    Column() {
        // **********************************************
        // 个人信息 点击 更多信息 来自 userInfo.more
        // **********************************************
        if (viewMoreData.type == WeMoreEnum.WeMore.text) {
            // This branch and the LfxX branch receive the possibly null user itself, while the
            // travel branches get only the avatar, the name and the view-more value.
            APreMoreMyData(data, avatar, name)
        } else if (viewMoreData.type == WeMoreEnum.LfxX.text) {
            // **********************************************
            // viewMore LfxX  用户详情 用于个性关系 Survey
            // **********************************************
            APreviewMoreSurveyData(data = data, name = name, fxxx = viewMoreData.fxxx, bq = data?.bq ?: "")
        } else if (viewMoreData.type == WeMoreEnum.LvYou.text) {
            // ****************************************
            // 旅游  com.selvovel.nuanxin.api.TravelAttribute()
            // ****************************************
            APreMoreTravelData(avatar, name, viewMoreData)
        } else if (viewMoreData.type == WeMoreEnum.LvYou2.text) {
            // ****************************************
            // 旅游 已开放五台山
            // ****************************************

            APreMoreTravelFjtData(avatar, name, viewMoreData)
        } else if (viewMoreData.type == WeMoreEnum.LvYou3.text) {
            // ****************************************
            // 旅游 已开放雁荡山
            // ****************************************
            APreMoreTravelYdsData(avatar, name, viewMoreData)
        }
        // This spacer is added even when no type matches.
        Spacer(Modifier.size(32.dp))
    }
}
