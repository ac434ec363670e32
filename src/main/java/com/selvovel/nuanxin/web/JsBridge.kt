/*
 * Handler names shared with the page's script over the JavaScript bridge. Each value must equal
 * the name that the script calls exactly, so a rename here must also be made in the script, or
 * that call will no longer reach its handler.
 */
package com.selvovel.nuanxin.web

// 配合前端
const val JS_SET_PAGE_TITLE = "setPageTitle"              // 设置页面标题
const val JS_PICK_IMAGES = "pickImages"                   // 选择多张图片
const val JS_SET_PAGE_ACTIONS = "setPageActions"          // 设置页面操作，功能类似于页面标题右侧的图标呈现，大多是功能性的
const val JS_CAPTURE_IMAGE = "captureImage"               // 拍照
const val JS_CAPTURE_VIDEO = "captureVideo"               // 录制短视频
const val JS_PICK_VIDEO = "pickVideo"                     // 从媒体库获取视频
const val JS_SHOW_WEB_VIEW_DIALOG = "showWebViewDialog"   // 打开一个Webview的弹窗
const val JS_HIDE_WEB_VIEW_DIALOG = "hideWebViewDialog"   // 隐藏一个Webview的弹窗
const val JS_CLEAR_WEB_VIEW_DIALOG = "clearWebViewDialog" // 清空WebView的弹窗历史堆栈
const val JS_INVOKE_CASHIER = "invokeCashier"             // 调起前端收银台
const val JS_LOG = "log"                                  // 调试日志
const val JS_USE_LOGIN_INFO = "useLoginInfo"              // 获取本地用户信息
