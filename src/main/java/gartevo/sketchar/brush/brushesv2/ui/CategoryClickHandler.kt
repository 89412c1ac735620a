/*
 * Wraps a brush set click callback as a function object that forwards each set unchanged.
 */
package gartevo.sketchar.brush.brushesv2.ui

import gartevo.sketchar.base.zip.BrushSet

internal class CategoryClickHandler(private val onCategoryClick: (BrushSet) -> Unit) : (BrushSet) -> Unit {
  override fun invoke(brushSet: BrushSet) {
    onCategoryClick(brushSet)
  }
}
