package gartevo.sketchar.brush.editor.preview

import android.graphics.Color
import gartevo.sketchar.base.zip.BrushSettings

/**
 * Renders the preview for [current] and keeps re-rendering with the latest settings
 * while further preview requests are pending.
 */
internal suspend fun BrushPreview.SchedulePreviewImage(current: BrushSettings, width: Int, height: Int) {
    var settings = current
    // Cleared before rendering, so a request that arrives during the render sets the flag again
    // and triggers another pass.
    clearPreviewPending()
    var bitmap = settings.renderBitmap(width, height, Color.BLACK)
    while (true) {
        if (bitmap != null) {
            mutablePreviewImage.value = bitmap
        }
        if (!previewPending)
            break
        settings = this.settings ?: break
        clearPreviewPending()
        bitmap = settings.renderBitmap(width, height, Color.BLACK)
    }
}
