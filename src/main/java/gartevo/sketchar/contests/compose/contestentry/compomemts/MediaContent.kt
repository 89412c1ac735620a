/*
 * Renders one contest entry's media full-screen. In video mode it plays the video URL on a black
 * background at the state's playback speed; otherwise it loads the image URL scaled to fit. For
 * some media types it also places a watermark at the right edge. Every choice comes from
 * ContestEntryUiState alone, and the composable keeps no state of its own.
 */
package gartevo.sketchar.contests.compose.contestentry.compomemts

import androidx.annotation.OptIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.zIndex
import androidx.media3.common.util.UnstableApi
import gartevo.sketchar.contests.data.ContestEntryUiState
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.VideoLoaderCompose
import gartevo.sketchar.shared.ui.sharedcomposables.WatermarkOverlay

@OptIn(UnstableApi::class)
@Composable
fun MediaContent(
    uiState: ContestEntryUiState,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Логика видео - отображаем только если это видео
        if (uiState.videoUrl != null && uiState.isVideoMode) {
            VideoLoaderCompose(
                uri = uiState.videoUrl,
                playbackSpeed = uiState.playbackSpeed, // Используем скорость из UI состояния
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                contentScale = ContentScale.Fit,
                backGround = Color.Black
            )
        }
        // Логика фото
        if (!uiState.isVideoMode) {
            ImageLoader(
                url = uiState.imageUrl ?: "",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(1f)
            )
        }
        // This is a substring check, so any mediaType that contains "AR" or "BR" anywhere gets the
        // watermark, whether a video or an image is shown.
        if (uiState.mediaType.contains("AR") || uiState.mediaType.contains("BR")) {
            WatermarkOverlay(
                modifier = Modifier.align(Alignment.CenterEnd),
                mediaType = uiState.mediaType
            )
        }
    }
}
