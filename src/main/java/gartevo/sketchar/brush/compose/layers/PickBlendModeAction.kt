/*
 * Binds a fixed BlendMode to a picker callback, so calling invoke with no arguments passes that
 * mode to the callback.
 */
package gartevo.sketchar.brush.compose.layers

import gartevo.sketchar.base.BlendMode

private class PickBlendModeAction(
    private val onPickBlend: (BlendMode) -> Unit,
    private val mode: BlendMode,
) : () -> Unit {
    override fun invoke() = onPickBlend(mode)
}
