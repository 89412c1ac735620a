package gartevo.sketchar.brush.editor.preview

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gartevo.sketchar.base.zip.BrushSettings

/**
 * Loads the textures of [snapshot] on the IO dispatcher and, if [version] still matches
 * [settingsVersion], calls [applySettings] to commit the settings.
 */
internal suspend fun BrushPreview.SetSettingsJob(
    version: Int,
    snapshot: BrushSettings,
) {
    val settings = withContext(Dispatchers.IO) {
        snapshot.loadTextures()
        snapshot
    }
    // If the version changed while textures loaded, this snapshot is stale and is dropped.
    if (version != this.settingsVersion) return
    applySettings(settings)
}
