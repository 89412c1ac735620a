/*
 * Function object whose every invoke simply calls the wrapped addLayer callback.
 */
package gartevo.sketchar.brush.compose.layers

internal class AddLayerAction(
    private val addLayer: () -> Unit,
) : Function0<Unit> { override fun invoke() = addLayer() }
