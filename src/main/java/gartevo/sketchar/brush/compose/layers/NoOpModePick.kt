/*
 * Ignores the picked blend mode; fills any required mode callback.
 */
package gartevo.sketchar.brush.compose.layers

import gartevo.sketchar.base.BlendMode

private object NoOpModePick : (BlendMode) -> Unit {
  override fun invoke(it: BlendMode) {}
}
