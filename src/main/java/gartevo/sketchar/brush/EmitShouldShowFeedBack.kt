/*
 * Emits a single true value on the view model's shouldShowFeedBack flow.
 */
package gartevo.sketchar.brush

suspend fun emitShouldShowFeedBack(model: BrushViewModel) {
    model.shouldShowFeedBack.emit(true)
}
