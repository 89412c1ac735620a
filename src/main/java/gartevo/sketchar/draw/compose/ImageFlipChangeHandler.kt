/*
 * Boolean callback passing the new flip flag to setImageFlipped, skipped when callbacks are null.
 */
package gartevo.sketchar.draw.compose

import gartevo.sketchar.draw.DrawCallbacks

internal class ImageFlipChangeHandler(private val uiInterface: DrawCallbacks?) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        uiInterface?.setImageFlipped(value)
    }
}
