/*
 * A shared vibrate callback that does nothing, used by the panel preview.
 */
package gartevo.sketchar.brush.compose.layers

object NoOpVibrateCallback: () -> Unit{
    operator override fun invoke() {}
}
