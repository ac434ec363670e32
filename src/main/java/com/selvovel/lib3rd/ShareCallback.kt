/*
 * A Callback labelled "share", so its logs read "share WX.onSendFinish".
 */
package com.selvovel.lib3rd

class ShareCallback : Callback("share")
