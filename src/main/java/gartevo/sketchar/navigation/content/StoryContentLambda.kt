/*
 * Draws one full-screen story page with tap navigation, press-to-pause, a progress bar and a close
 * button, and draws nothing while the page list is empty. The caller passes values already derived
 * from the current page: whether it is a video, its URL, the page itself, the progress animatable,
 * and mutable slots for progress duration and text colour. All input goes back to the view model:
 * presses call pausePlayback, taps call openNextStory, openPreviousStory or onEvent(Close), and
 * the end of a video goes through StoryDismissAction.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlin.collections.getOrNull
import gartevo.sketchar.R
import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.shared.ui.extension.withInsetsPadding
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.story.StoryState
import gartevo.sketchar.story.StoryViewModel

internal val StoryContentLambda: @Composable
    (
    State<StoryState>,
    StoryViewModel,
    Boolean,
    String?,
    StoryPage?,
    Animatable<Float, *>,
    MutableState<Long>,
    MutableState<Color>
) -> Unit =
    { state, viewModel, isVideoPage, currentVideo, currentPage, progressAnimatable, progressDurationMs, storyTextColor ->
        if (state.value.pages.isNotEmpty()) {
            // Keying pointerInput on pages.size restarts this gesture block when the page count
            // changes. The block reads size.width once on each start, so the half-width threshold
            // stays fixed until the next restart.
            Box(
                modifier = Modifier.fillMaxSize().pointerInput(state.value.pages.size) {
                    // Taps right of the midpoint go forward and taps at or left of it go back. In
                    // a 1080 px wide box, x = 540 goes back and x = 541 goes forward.
                    val threshold = size.width / 2
                    // Playback stays paused for the whole press, and the finally block resumes it
                    // even when the gesture is cancelled instead of released.
                    detectTapGestures(
                        onPress = {
                            viewModel.pausePlayback(true)
                            try { awaitRelease() } finally { viewModel.pausePlayback(false) }
                        },
                        onTap = { offset ->
                            if (offset.x > threshold) viewModel.openNextStory() else viewModel.openPreviousStory()
                        },
                    )
                },
            ) {
                if (isVideoPage) {
                    // currentVideo must be non-null whenever isVideoPage is true, because it is
                    // asserted here. remember keeps one duration updater across recompositions,
                    // while a new dismiss action is built on each one.
                    VideoPlayer(
                        url = currentVideo!!,
                        isPlaying = !state.value.isPaused,
                        onDurationReady = remember { ProgressDurationUpdater(progressDurationMs) },
                        onComplete = StoryDismissAction(viewModel),
                    )
                } else {
                    val pageImage = currentPage?.image
                    // A missing or blank image URL shows the bundled story background instead.
                    if (pageImage == null || pageImage.isBlank()) {
                        Image(
                            painter = painterResource(R.drawable.story_background),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        UrlImage(
                            url = pageImage,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    }
                    // Invisible copy of the next page's image, so that it is loaded in advance.
                    val nextPageImage = state.value.pages.getOrNull(state.value.currentIndex + 1)?.image
                    // On the last page getOrNull returns null and nothing is preloaded. For
                    // example, with 3 pages and currentIndex 2 it looks up index 3 and skips the
                    // preload.
                    if (!nextPageImage.isNullOrBlank()) {
                        UrlImage(
                            url = nextPageImage,
                            modifier = Modifier.fillMaxSize().alpha(0f),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
                // Two equal-weight boxes split the screen into left and right halves, each pausing
                // on press and going back or forward on tap. Keying pointerInput on Unit keeps
                // their detectors running across recompositions.
                Row(Modifier.fillMaxSize()) {
                    Box(
                        Modifier.weight(1f, fill = true).fillMaxHeight().semantics(mergeDescendants = false) { }.pointerInput(Unit) {
                            detectTapGestures(
                                onPress = { viewModel.pausePlayback(true); try { awaitRelease() } finally { viewModel.pausePlayback(false) } },
                                onTap = { viewModel.openPreviousStory() },
                            )
                        },
                    )
                    Box(
                        Modifier.weight(1f, fill = true).fillMaxHeight().semantics(mergeDescendants = false) { }.pointerInput(Unit) {
                            detectTapGestures(
                                onPress = { viewModel.pausePlayback(true); try { awaitRelease() } finally { viewModel.pausePlayback(false) } },
                                onTap = { viewModel.openNextStory() },
                            )
                        },
                    )
                }
                // Drawn after the tap row, so it sits above it; its click goes to
                // StoryPageClickAction.
                StoryPageOverlay(currentPage, storyTextColor.value, StoryPageClickAction(viewModel))
                // Reading the animatable's value here recomposes the bar on each animation frame.
                // The 56 dp end padding leaves room for the close button, which takes 12 dp of end
                // padding plus 40 dp of width, 52 dp in all.
                ProgressBar(
                    state.value.pages.size,
                    state.value.currentIndex,
                    progressAnimatable.value,
                    Modifier.fillMaxWidth().withInsetsPadding(true).padding(start = 10.dp, top = 8.dp, end = 56.dp),
                )
                // A 40 dp touch target at the top end around a 28 dp icon; a press pauses playback
                // like the other areas, and a tap sends StoryEvent.Close.
                Box(
                    Modifier.align(Alignment.TopEnd).withInsetsPadding(true).padding(top = 4.dp, end = 12.dp).size(40.dp)
                        .pointerInput(Unit) {
                            detectTapGestures(
                                onPress = { viewModel.pausePlayback(true); try { awaitRelease() } finally { viewModel.pausePlayback(false) } },
                                onTap = { viewModel.onEvent(StoryEvent.Close) },
                            )
                        },
                ) {
                    Image(
                        painter = painterResource(R.drawable.close_button_grey_transparent),
                        contentDescription = "close",
                        modifier = Modifier.align(Alignment.Center).size(28.dp),
                    )
                }
            }
        }
    }
