package com.selvovel.nuanxin

/**
 * One entry of SingleItemPicker: key is the value saved, value the label shown.
 */
data class PickerItem(val key: Int, val value: String)
