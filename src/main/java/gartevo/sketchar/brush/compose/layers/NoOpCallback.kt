/*
 * Empty callback that does nothing when invoked, for unused actions.
 */
package gartevo.sketchar.brush.compose.layers

private object NoOpCallback : () -> Unit {
  override fun invoke(){}
}
