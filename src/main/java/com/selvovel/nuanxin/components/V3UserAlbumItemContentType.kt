/*
 * A content-type lookup that returns null for every valid index, so all album items share one
 * type.
 */
package com.selvovel.nuanxin.components

private class V3UserAlbumItemContentType(
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        items[index]
            .let { _ ->
                (null)
            }
}
