/*
 * Coroutine body that passes debug stroke settings to the activity's drawDebugStrokes, widening
 * the pause to Long and turning the cell number into a nullable index.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.CoroutineScope

internal class DebugStrokeCoroutine(
    private val brushComposeActivity: BrushComposeActivity,
    private val set: String,
    private val useScreen: Boolean,
    private val pause: Int,
    private val cell: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // a negative cell means no cell
        val cellIndex: Int? = if (cell < 0) null else cell
        // A cell of -1 arrives as null, and a cell of 0 arrives as index 0.
        brushComposeActivity.drawDebugStrokes(
            set, useScreen, pause.toLong(), cellIndex
        )
    }
}
