/*
 * Shows an integer playback speed as text with an "x" suffix, so 3 becomes "3x". invoke takes a
 * RowScope but draws the text without using it.
 */
package gartevo.sketchar.contestentry.compose.compomemts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import gartevo.sketchar.shared.ui.TextP5mediumWhite

// Content of the playback speed text button, e.g. "2x".
internal class PlaybackSpeedLabel(private val playbackSpeed: Int) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = "${playbackSpeed}x",
            style = TextP5mediumWhite,
        )
    }
}
