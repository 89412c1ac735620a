/*
 * Calls prepareDraw on this view model with its flag set to false.
 */
package gartevo.sketchar.pictureedit.style

suspend fun SketchifyViewModel.prepareDrawContinuation() = prepareDraw(false)
