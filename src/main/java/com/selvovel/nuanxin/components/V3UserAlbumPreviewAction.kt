/*
 * A click callback that passes its stored index and the whole item list to onPreview.
 */
package com.selvovel.nuanxin.components

internal class V3UserAlbumPreviewAction(
    private val onPreview: Function2<Int, List<Any>, Unit>,
    private val idx: Int,
    private val model: List<Any>,
) : Function0<Unit> {
    override fun invoke() {
        onPreview(idx, model)
    }
}
