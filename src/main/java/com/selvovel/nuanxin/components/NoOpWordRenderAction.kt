/*
 * Parameterless callback with an empty invoke body, so calling it does nothing.
 */
package com.selvovel.nuanxin.components

private data object NoOpWordRenderAction : () -> Unit {
	override fun invoke() {}
}
