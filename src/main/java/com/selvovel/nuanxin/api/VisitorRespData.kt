/*
 * Wraps a non-nullable list of Visitor records under the single field data.
 */
package com.selvovel.nuanxin.api

data class VisitorRespData(
    val data: List<Visitor>
)
