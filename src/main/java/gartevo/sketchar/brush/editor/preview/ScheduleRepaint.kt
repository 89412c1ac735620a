package gartevo.sketchar.brush.editor.preview

import kotlinx.coroutines.delay

/**
 * Waits for the repaint throttle interval if [throttle] is set, then repaints the preview once.
 */
internal suspend fun BrushPreview.ScheduleRepaint(throttle: Boolean) {
    if(throttle) {
        delay(
            32L
        )
    }
    // Cleared before repainting, so a later request schedules a fresh repaint.
    clearRepaintWaiting()
    repaint()
}
