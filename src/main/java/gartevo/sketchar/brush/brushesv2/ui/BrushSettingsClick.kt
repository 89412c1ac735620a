/*
 * No-argument click handler that calls the given function with the brush bound at construction.
 */
package gartevo.sketchar.brush.brushesv2.ui

import gartevo.sketchar.base.zip.BrushSettings

internal class BrushSettingsClick(private val function: (BrushSettings) -> Unit, private val brush: BrushSettings) :
  () -> Unit {
  override fun invoke() {
    function(brush)
  }
}
