/*
 * Adapts a lambda into a c subclass whose a forwards to it.
 */
package com.airbnb.lottie.compose

import com.airbnb.lottie.value.b_2
import com.airbnb.lottie.value.c

@Suppress("VisibleForTests")
internal class x(
	private val c: (b_2<Any>) -> Any
) : c<Any>() {
	override fun a(frameInfo: b_2<Any>): Any {
		return this.c(frameInfo)
	}
}
