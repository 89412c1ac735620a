/*
 * Wraps a click callback as a zero-argument function that forwards each call.
 */
package gartevo.sketchar.learn.ui.featured.cards

import kotlin.jvm.internal.Lambda

internal class FeaturedCardClickLambda (private val onClick: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onClick()
    }
}
