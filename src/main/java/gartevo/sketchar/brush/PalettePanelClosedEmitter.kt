/*
 * Emits the stored index into the background color flow, so the index itself becomes the new
 * background color value.
 */
package gartevo.sketchar.brush

internal class PalettePanelClosedEmitter(
    private val viewModel: BrushViewModel,
    private val index: Int
) {
    suspend fun run() {
        viewModel.saveLoadProjectHelper.backGroundColor_.emit(
            index,
        )
    }
}
