/*
 * Builds, on first use, a fixed list of profile function entries, each pairing a mipmap icon, a
 * label and a click action that receives the value the item is invoked with. Most actions open
 * WebActivity on an H5 hash route with the item's own label as page title. Two forward to native
 * activities. The last looks up a customer-service conversation through Coroutines.io before
 * opening a chat.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.api.conversationToCustomerService
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.web.WebActivity

/**
 * by lazy uses Kotlin's default synchronized mode, so the list and its lambdas are created once
 * even if first read from several threads, and every later read returns that same instance.
 */
internal val functionsOfNorroren: List<FunctionItem> by lazy {
    listOf(
        FunctionItem(R.mipmap.profile_function_3, "我的等级") {
            // All web entries share one host and the #/pages/<name>/<name> route shape; the third
            // argument repeats the item label.
            WebActivity.start(
                it,
                "https://app.example/h5/#/pages/grade/grade",
                "我的等级"
            )
        },
        FunctionItem(R.mipmap.profile_function_12, "我的道具") {
            WebActivity.start(
                it,
                "https://app.example/h5/#/pages/mydaoju/mydaoju",
                "我的道具"
            )
        },
        FunctionItem(R.mipmap.profile_function_4, "我的认证") {
            WebActivity.start(
                it,
                "https://app.example/h5/#/pages/auth/auth",
                "我的认证"
            )
        },
        FunctionItem(R.mipmap.profile_function_10, "通话记录") {
            WebActivity.start(
                it,
                "https://app.example/h5/#/pages/callrecord/callrecord",
                "通话记录"
            )
        },
        FunctionItem(R.mipmap.profile_function_5, "我的动态") { MyDynamicsActivity.forward(it) },
        FunctionItem(R.mipmap.profile_function_6, "美颜设置") { BeautySettingsActivity.forward(it) },
        FunctionItem(R.mipmap.profile_function_7, "反馈意见") {
            WebActivity.start(
                it,
                "https://app.example/h5/#/pages/facebook/facebook",
                "反馈意见"
            )
        },
        FunctionItem(R.mipmap.profile_function_8, "帮助中心") {
            WebActivity.start(
                it,
                "https://app.example/h5/#/pages/helpcenter/helpcenter",
                "帮助中心"
            )
        },
        FunctionItem(R.mipmap.profile_function_15, "在线客服") {
            // Opens the chat with customer service once the conversation is obtained; failures are ignored
            Coroutines.io {
                // The inner lambda names its parameter conversation, so it here still means the
                // click argument of the outer item action, which ChatActivity.forward receives.
                conversationToCustomerService()
                    .getOrNull()
                    ?.let { conversation ->
                        ChatActivity.forward(it, conversation)
                    }
            }
        }
    )
}
