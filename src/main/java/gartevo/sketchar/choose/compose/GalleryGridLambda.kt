/*
 * Wraps the six gallery-grid arguments in a composable function object, so each invocation renders
 * GalleryGrid with the values captured at construction, passed in the same order.
 */
package gartevo.sketchar.choose.compose

import androidx.compose.runtime.Composable

internal class GalleryGridLambda(
    private val userId: Long,
    private val allowedTypes: String,
    private val toCollection: Boolean,
    private val isSelected: (String) -> Boolean,
    private val onToggle: (Long) -> Unit,
    private val refreshTick: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GalleryGrid(userId, allowedTypes, toCollection, isSelected, onToggle, refreshTick)
    }
}
