package gartevo.sketchar.brush.editor.preview

import kotlinx.coroutines.delay
import gartevo.sketchar.base.LayerState

/** Waits until the engine has loaded [layers], then sets the brush textures and schedules a repaint. */
internal suspend fun connectLayersCoroutine(
    preview: BrushPreview,
    engine: BrushPreview.PreviewEngine,
    layers: ArrayList<LayerState>,
) {
    // Retries every 100 ms with no limit. Only cancelling the coroutine ends it early.
    while (!engine.surfaceViewHelper.loadLayers(layers)) delay(100L)
    // Settings are read once. Null settings give null images and antialiasing off.
    val settingsSnap = preview.settings
    engine.surfaceViewHelper.renderThread?.setBrushTextures(
        settingsSnap?.stampImage,
        settingsSnap?.grainImage,
        settingsSnap?.antialiasing == true,
    )
    // Set only after the textures, so ready implies textures are in place.
    engine.layersReady = true
    preview.scheduleRepaint(isInit = true)
}
