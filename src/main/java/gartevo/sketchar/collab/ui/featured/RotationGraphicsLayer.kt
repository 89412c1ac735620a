package gartevo.sketchar.collab.ui.featured

import androidx.compose.ui.graphics.Y

/**
 * Rotation is fixed at construction, so every call passes the same value.
 */
class RotationGraphicsLayer(
    private val rotation: Float
) : (Y) -> Unit {
    override fun invoke(scope: Y) {
        scope.t(rotation)
    }
}
