package com.selvovel.nuanxin.api

/**
 * A comment to post on a dynamic; parentCommentId 0 is a top-level comment.
 */
data class CreateCommentForm(val dynamicId: Int, val content: String, val parentCommentId: Int = 0)
