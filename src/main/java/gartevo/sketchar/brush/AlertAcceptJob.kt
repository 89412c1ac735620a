package gartevo.sketchar.brush

import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.delay

internal suspend fun BrushViewModel.alertAcceptJob() {
    // The stroke in progress is ended, and the renderer is given its pending strokes first.
    onTouchCanvasHelper.flushDrawing()
    while (surfaceViewHelper.hasPendingStrokes()) {
        delay(50L)
    }
    finishLassoSelection()
    applyLassoPath(arrayListOf())

    // With changes, the save-or-discard action runs and the screen stays open. Otherwise the
    // preference flags are written and the screen closes.
    if (onTouchCanvasHelper.hasChanges()) {
        val id = startLoading()
        runOnCanvas(DiscardSaveAction(this, id))
    } else {
        Hawk.put("extra_whats_wrong", false)
        if (!onTouchCanvasHelper.hasChanges() || schoolModeHelper.isEnabled()) {
            Hawk.put("extra_should_show_suggested_congrats", false)
        }
        shouldClose.emit(true)
    }
}
