/*
 * Bridges onResult into a, resuming it unless a.F() returns true.
 */
package com.airbnb.lottie.compose

import kotlin.coroutines.resume
import kotlinx.coroutines.k

private class z<T>(
	val a: k<T>
): com.airbnb.lottie.y {
	@Suppress("UNCHECKED_CAST")
	override fun onResult(result: Any?) {
		if (!a.F()) a.resume(result as T)
	}
}
