/*
 * Turns the settings' grain bitmap, read through the app's assets, into a Compose ImageBitmap. It
 * returns null both when there is no grain bitmap and when anything is thrown, and in the failure
 * case it logs the message with a BrushEditor tag.
 */
package gartevo.sketchar.brush.editor.ui

import android.content.Context
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.zip.BrushSettings

internal object GrainThumbnailLoader {
    suspend fun load(settings: BrushSettings, context: Context): ImageBitmap? =
        try {
            settings.getGrainBitmap(context.assets)?.asImageBitmap()
        } catch (e: Throwable) {
            ComposeHelpers.logPrefixed(
                "thumbnail load failed: ",
                e.message,
                "BrushEditor"
            )
            null
        }
}
