package com.selvovel.nuanxin.api

/**
 * 礼物列表
 */
data class GiftListData(val data: List<Gift>)
