/*
 * Hashes the string's UTF-8 bytes with MD5, returning 32 lowercase hex digits, two per byte.
 */
package com.selvovel.nuanxin.base

import java.security.MessageDigest

/**
 * 计算字符串的md5
 * @return md5结果
 */
fun String.md5(): String {
    val md5 = MessageDigest.getInstance("MD5")
    val digest = md5.digest(this.toByteArray())
    return digest.joinToString("") { "%02x".format(it) }
}
