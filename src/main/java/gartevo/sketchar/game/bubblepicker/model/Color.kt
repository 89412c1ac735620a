package gartevo.sketchar.game.bubblepicker.model

import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Color model class.
 */
@StabilityInferred(parameters = 0)
internal data class Color(
    @param:ColorInt var color: Int,
) {

    /**
     * Alpha component of the color (between 0.0 and 1.0).
     *
     * @return the alpha component as a float value.
     */
    val alpha: Float
        get() = android.graphics.Color.alpha(color) / 256.0f

    /**
     * Red component of the color (between 0.0 and 1.0).
     *
     * @return the red component as a float value.
     */
    val red: Float
        get() = android.graphics.Color.red(color) / 256.0f

    /**
     * Green component of the color (between 0.0 and 1.0).
     *
     * @return the green component as a float value.
     */
    val green: Float
        get() = android.graphics.Color.green(color) / 256.0f

    /**
     * Blue component of the color (between 0.0 and 1.0).
     *
     * @return the blue component as a float value.
     */
    val blue: Float
        get() = android.graphics.Color.blue(color) / 256.0f
}
