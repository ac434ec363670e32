/*
 * Five VIP visibility flags, each off by default, that the settings screen submits.
 */
package com.selvovel.nuanxin.components

data class VipFunctionSettings(
    val hideOfferCounter: Boolean = false,
    val hideGiftWall: Boolean = false,
    val hideRank: Boolean = false,
    val hideGuardiansRank: Boolean = false,
    val hideActivation: Boolean = false,
)
