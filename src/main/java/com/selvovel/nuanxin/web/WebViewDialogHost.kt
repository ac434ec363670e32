/*
 * Lets a host show and dismiss web view dialogs identified by tag.
 */
package com.selvovel.nuanxin.web

interface WebViewDialogHost {
    fun showWebViewDialog(tag: String, url: String, heightRatio: Double)

    fun hideWebViewDialog(tag: String, data: String?)
}
