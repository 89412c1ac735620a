/*
 * Builds a new RubberBandOverscrollEffect for each request, all sharing the given coroutine scope.
 * Because this is a data class, two factories are equal when their scopes are equal.
 */
package gartevo.sketchar.shared.ui

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.OverscrollFactory
import kotlinx.coroutines.CoroutineScope

data class RubberBandOverscrollFactory(
    private val scope: CoroutineScope,
) : OverscrollFactory {
    override fun createOverscrollEffect(): OverscrollEffect =
        RubberBandOverscrollEffect(scope)
}
