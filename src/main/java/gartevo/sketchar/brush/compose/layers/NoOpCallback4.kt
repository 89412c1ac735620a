/*
 * Do-nothing callback object, usable where a () -> Unit is required.
 */
package gartevo.sketchar.brush.compose.layers

private object NoOpCallback4 : () -> Unit {
  override fun invoke(){}
}
