/*
 * Holds one shared content lambda, created once at object initialization by calling f with a fixed
 * key and AnimatedVisibilityContent.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

object ExamComposableSingletons {

    @JvmField
    var lambda_1: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        androidx.compose.runtime.internal.f(355414149, false, AnimatedVisibilityContent)
}
