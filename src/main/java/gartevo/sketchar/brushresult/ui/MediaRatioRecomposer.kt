/*
 * Captures a media ratio and passes it to LogoBanner.showLogo when invoked.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.runtime.Composable

class MediaRatioRecomposer(
    private val mediaRatio: Float,
) {
    @Composable
    operator fun invoke()  {
        LogoBanner.showLogo(mediaRatio = mediaRatio)
    }
}
