/*
 * Does nothing when invoked, for places that require a () -> Unit.
 */
package com.selvovel.nuanxin.components

private data object NoOpListAction : () -> Unit {
	override fun invoke() {}
}
