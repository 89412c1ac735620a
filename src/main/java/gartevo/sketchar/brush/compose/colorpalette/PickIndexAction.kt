/*
 * A no-argument callback that binds one index, so invoking it calls `onPick(index)`.
 */
package gartevo.sketchar.brush.compose.colorpalette

import kotlin.Unit

private class PickIndexAction(
    private val onPick: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() = onPick(index)
}
