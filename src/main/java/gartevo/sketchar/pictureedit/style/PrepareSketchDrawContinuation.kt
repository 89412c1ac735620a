/*
 * Calls prepareSketchDraw on this view model with null, 0L and false.
 */
package gartevo.sketchar.pictureedit.style

suspend fun SketchifyViewModel.prepareSketchDrawContinuation() = prepareSketchDraw(null, 0L, false)
