/*
 * One dropdown entry; an icon of 0, the default, shows no image.
 */
package com.selvovel.nuanxin

data class ThePopupMenu(
    val id: Int,
    val title: String,
    val icon: Int = 0,
)
