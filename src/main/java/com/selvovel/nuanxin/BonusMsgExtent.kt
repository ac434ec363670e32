/*
 * Wraps a single BonusDescriptor, exposed as hongbao, in a data class.
 */
package com.selvovel.nuanxin

data class BonusMsgExtent(val hongbao: BonusDescriptor)
