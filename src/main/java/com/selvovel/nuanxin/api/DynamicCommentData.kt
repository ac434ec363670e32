/*
 * Wraps a list of DynamicComment under one data field, embedded by Dynamic and DynamicComment.
 */
package com.selvovel.nuanxin.api

data class DynamicCommentData(val data: List<DynamicComment>)
