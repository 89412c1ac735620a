/*
 * Singleton Offset callback whose invoke discards every point, for no-op handlers.
 */
package gartevo.sketchar.brush.compose.add

import androidx.compose.ui.geometry.Offset

internal object PointIgnoringLambda : (Offset) -> Unit {
    override fun invoke(point: Offset) {
        // Intentionally does nothing.
    }
}
