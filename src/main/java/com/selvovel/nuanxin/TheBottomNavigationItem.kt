/*
 * Holds one bottom-bar entry: an icon pair, a title and a badge count.
 */
package com.selvovel.nuanxin

data class TheBottomNavigationItem(
    val icons: Pair<Int, Int> = Pair(0, 0),
    val title: String,
    val badge: Int = 0
)
