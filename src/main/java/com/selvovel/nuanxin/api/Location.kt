/*
 * Holds one location node whose optional children list nests further Location entries, so a tree
 * of any depth fits in one value.
 */
package com.selvovel.nuanxin.api

data class Location(
    val id: Int,
    val pid: Int,
    val name: String,
    val pinyin: String,
    val children: List<Location>? = null,
)
