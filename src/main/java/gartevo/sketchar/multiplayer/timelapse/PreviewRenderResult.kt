/*
 * Carries a rendered preview file, its last event id, and diagnostics text.
 */
package gartevo.sketchar.multiplayer.timelapse

import java.io.File

data class PreviewRenderResult(
    val file: File,
    val lastEventId: Long,
    val diagnostics: String
)
