/*
 * Wraps a single list of Guardian entries.
 */
package com.selvovel.nuanxin.api

data class UserGuardiansResp(
    val data: List<Guardian>
)
