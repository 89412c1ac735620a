/*
 * Empty callback; invoking it leaves every state exactly unchanged.
 */
package gartevo.sketchar.brush.compose.layers

private object NoOpCallback5 : () -> Unit {
  override fun invoke(){}
}
