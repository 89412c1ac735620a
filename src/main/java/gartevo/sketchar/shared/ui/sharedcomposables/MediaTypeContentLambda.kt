/*
 * Content lambda that ignores its force argument and calls WatermarkOverlay.drawWatermark with the
 * captured media type, modifier and default, setting the lowest bit of the captured changed flags.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class MediaTypeContentLambda(private val mediaType: String, private val modifier: Modifier, private val changed: Int, private val default: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        WatermarkOverlay.drawWatermark(updateChangedFlags(changed or 1), default, composer, modifier, mediaType)
    }
}
