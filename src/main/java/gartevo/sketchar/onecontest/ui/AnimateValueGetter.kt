/*
 * A no-argument function object; every call forwards to the wrapped value and returns its result.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.core.P0
import androidx.compose.animation.y0

class AnimateValueGetter(private val animateValue: P0<y0>) : () -> P0.b_2<y0> {

	override fun invoke(): P0.b_2<y0> {
		return animateValue.f()
	}

}
