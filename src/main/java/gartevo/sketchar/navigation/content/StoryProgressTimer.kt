/*
 * Sets the story progress duration to zero for video pages and ten seconds otherwise.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

@Composable
private fun StoryProgressTimer(isVideoPage: Boolean, progressDurationMs: MutableState<Long>) {
    // Reruns only when isVideoPage changes.
    LaunchedEffect(isVideoPage) { progressDurationMs.value = if (isVideoPage) 0L else 10_000L }
}
