/*
 * Binds a page and model list to onPreview, giving a no-argument action that forwards both.
 */
package com.selvovel.nuanxin.components

class AlbumPreviewAction(
    private val onPreview: (Int, List<Any>) -> Unit,
    private val page: Int,
    private val model: List<Any>,
) : () -> Unit {
    override fun invoke() {
        onPreview(page, model)
    }
}
