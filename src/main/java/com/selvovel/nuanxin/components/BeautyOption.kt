package com.selvovel.nuanxin.components

import lib.rchz.zego.ZegoBeautySettings

/**
 * 美颜选项
 */
data class BeautyOption(
    val name: String,
    val icon: Int,
    val current: (ZegoBeautySettings) -> Int,
    val update: (ZegoBeautySettings, Int) -> ZegoBeautySettings,
) {
    // Options are considered equal when they share the same icon
    override fun equals(other: Any?): Boolean {
        // Equality looks only at icon, so options with different names or lambdas still match.
        return (other as? BeautyOption)?.icon == icon
    }

    override fun hashCode(): Int {
        return name.hashCode() * 31 + icon
    }
}
