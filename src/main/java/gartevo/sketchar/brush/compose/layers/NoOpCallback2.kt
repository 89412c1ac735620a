/*
 * Callback with an empty body; calling it has no effect.
 */
package gartevo.sketchar.brush.compose.layers

private object NoOpCallback2 : () -> Unit {
  override fun invoke(){}
}
