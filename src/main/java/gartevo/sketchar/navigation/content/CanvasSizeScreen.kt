package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import gartevo.sketchar.navigation.NavAction

/**
 * The canvas size selector with the sizes its taps create: portrait 1080 x 1920, square
 * 1080 x 1080 and landscape 1920 x 1080.
 */
@Composable
fun CanvasSizeScreen(onNavigationEvent: suspend (NavAction) -> Unit) {
    val loaderInCenter = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    CanvasSizeSelectorContent(
        loaderInCenter,
        scope,
        onNavigationEvent,
        landscapeSubtitle = "1920x1080",
        ratio = 1080f / 1920f,
        portraitSubtitle = "1080x1920",
        squareSubtitle = "1080x1080",
    )
}
