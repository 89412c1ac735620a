/*
 * Stateless singleton callback whose invoke does nothing at all.
 */
package gartevo.sketchar.brush.compose.layers

private object NoOpCallback3 : () -> Unit {
  override fun invoke(){}
}
