/*
 * Pushes the given colour into the project helper's background colour flow.
 */
package gartevo.sketchar.brush

suspend fun emitBackgroundColor(model: BrushViewModel, color: Int) {
    model.saveLoadProjectHelper.backGroundColor_.emit(color)
}
