/*
 * Supplies a fixed list of six profile function entries, each pairing an icon resource, a label
 * and a click-handler object.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.R

internal object QuyuanFunctionsProvider : () -> List<FunctionItem> {
    /**
     * listOf builds a new list on every call, keeping the entries in the order written here.
     */
    override fun invoke() = listOf(
        FunctionItem(R.mipmap.profile_function_3, "我的等级", QuyuanGradeClick),
        FunctionItem(R.mipmap.profile_function_4, "我的认证", QuyuanAuthClick),
        FunctionItem(R.mipmap.profile_function_10, "通话记录", QuyuanCallRecordClick),
        FunctionItem(R.mipmap.profile_function_6, "美颜设置", QuyuanBeautyClick),
        FunctionItem(R.mipmap.profile_function_7, "反馈意见", QuyuanFeedbackClick),
        FunctionItem(R.mipmap.profile_function_8, "帮助中心", QuyuanHelpCenterClick)
    )
}
