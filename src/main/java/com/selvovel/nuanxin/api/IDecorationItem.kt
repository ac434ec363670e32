/*
 * Parcelable contract that lets different decoration kinds be read through the same accessors.
 */
package com.selvovel.nuanxin.api

import android.os.Parcelable

/**
 * 装饰物统一抽象接口
 */
interface IDecorationItem : Parcelable {
    fun id(): Int
    fun icon(): String?
    fun itemId(): Int
    fun type(): Int
    fun score(): Int
    /**
     * Reports unchecked unless an implementer overrides it.
     */
    fun checked() = false
    fun name(): String?
    fun value(): String?
}
