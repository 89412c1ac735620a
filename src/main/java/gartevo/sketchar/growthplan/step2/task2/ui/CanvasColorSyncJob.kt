/*
 * Pushes the canvas background colour and then the dark-mode flag to the view model's surface
 * helper.
 */
package gartevo.sketchar.growthplan.step2.task2.ui

import gartevo.sketchar.growthplan.step2.task2.Step2Task2ViewModel

fun CanvasColorSyncJob(
    viewModel: Step2Task2ViewModel,
    canvasBgColor: Int,
    canvasIsDark: Boolean
) {
    with(viewModel) {
        surfaceViewHelper.updateBGColor(canvasBgColor)
        surfaceViewHelper.setDarkMode(canvasIsDark)
    }
}
