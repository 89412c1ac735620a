package gartevo.sketchar.game.bubblepicker

import androidx.compose.runtime.internal.StabilityInferred

/**
 * A singleton object that defines common constants for rendering.
 */
@StabilityInferred(parameters = 0)
internal object Constant {

    /**
     * Fixed vertex coordinates for texture mapping:
     * (0,0) --> (0,1) --> (1,0) --> (1,1)
     */
    val TEXTURE_VERTICES =
        floatArrayOf(
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f,
        )

    /**
     * Size of a float in bytes.
     */
    val FLOAT_SIZE = Float.SIZE_BYTES
}
