/*
 * Empty () -> Unit callback; invoking it has no effect.
 */
package com.selvovel.nuanxin.components

private data object NoOpVoiceAction : () -> Unit {
	override fun invoke() {}
}
