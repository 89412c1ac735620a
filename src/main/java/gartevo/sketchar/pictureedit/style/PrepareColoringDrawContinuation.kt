/*
 * Asks the view model to prepare the coloring draw, passing null for progress.
 */
package gartevo.sketchar.pictureedit.style

suspend fun PrepareColoringDrawContinuation(model: SketchifyViewModel) = model.prepareColoringDraw(progress = null)
