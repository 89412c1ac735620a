/*
 * Shows a full-screen story whose pages come from the navigation key and are handed to
 * StoryViewModel; the screen draws whichever page the model's state marks as current, with an
 * image or video backdrop, the page text and button, and a segmented progress bar. Each page's
 * timer is an Animatable that runs linearly from 0 to 1 over the page's duration and then sends
 * Next to the model. Image pages get a fixed duration, while video pages wait for VideoPlayer's
 * onDuration callback, and its onEnded callback also sends Next. A background colour taken from
 * the page image drives the status bar icons, the text and the progress bar. Model events either
 * close the screen or open a button's link.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.ui.textP1Display
import gartevo.sketchar.ui.atyp_display
import gartevo.sketchar.story.StoryEvent
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.browser.BrowserActivity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.layout.ContentScale
import android.net.Uri
import android.graphics.Bitmap
import android.content.Intent
import android.content.Context
import gartevo.sketchar.navigation.NavAction

import android.app.Activity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import gartevo.sketchar.base.table.room.entity.StoryPage
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.shared.ui.BodyTextStyle
import gartevo.sketchar.shared.ui.extension.bottomBarPadding
import gartevo.sketchar.story.StoryViewModel

/**
 * Ten seconds per image page.
 */
private const val IMAGE_DURATION_MS = 10000L

@Composable
fun StoryScreen(
    navKey: Destination.Story,
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: StoryViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // Keyed on navKey so the list keeps its identity across recompositions; null pages become an
    // empty list.
    val pages = remember(navKey) { navKey.banner.pages ?: emptyList() }
    val bannerId = navKey.banner.banner?.id

    // Runs once per navKey, not on every recomposition.
    LaunchedEffect(navKey) { model.init(pages, bannerId) }

    val state by model.state.collectAsState()

    val currentPage = state.currentPage
    val video = currentPage?.video
    // A blank video URL counts as no video, so the page falls back to its image.
    val hasVideo = !video.isNullOrBlank()

    val view = LocalView.current
    var backgroundColor by remember { mutableStateOf(Color.White) }

    // Recomputed only when the page's media URLs change; if the page changes while the bitmap is
    // loading, this effect is cancelled and restarted, so a stale colour is never written. Until
    // the first result, the colour stays White.
    LaunchedEffect(currentPage?.image, currentPage?.video) {
        backgroundColor = pageBackgroundColor(context, currentPage, hasVideo)
    }

    // Keyed on Unit, so the flag is set once on entry and cleared when the screen leaves
    // composition.
    DisposableEffect(Unit) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }

    // Status bar icons follow the brightness of the page background
    LaunchedEffect(backgroundColor) {
        // If the view's context is not an Activity, the status bar is left as it is.
        val window = (view.context as? Activity)?.window ?: return@LaunchedEffect
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars =
            backgroundColor.luminance() > 0.5f
    }

    // Zero means the length is not known yet; the timer effect below does nothing until this is
    // positive.
    var duration by remember { mutableStateOf(0L) }
    // A fresh Animatable for each page index, so every page starts at 0; while the index stays the
    // same, pausing keeps the value reached so far.
    val progress = remember(state.currentIndex) { Animatable(0f) }

    // Close leaves the story; a button tap opens its link.
    LaunchedEffect(model) {
        // Runs for as long as the screen is composed, and each handler is awaited before the next
        // event is collected. Events other than Close and OnButtonClick are ignored, as is a
        // button event with a null link.
        model.eventFlow.collect { event ->
            when (event) {
                StoryEvent.Close -> onNavigationEvent(NavAction.Dismiss)
                is StoryEvent.OnButtonClick -> event.link?.let { openStoryLink(context, it) }
                else -> {}
            }
        }
    }

    // Images run for a fixed time, videos report their own duration
    LaunchedEffect(state.currentIndex, hasVideo) {
        // Switching to a video page resets this to 0, so the bar stays still until the player
        // reports a length.
        duration = if (hasVideo) 0L else IMAGE_DURATION_MS
    }

    // A change of page, pause state or duration cancels the running animation. On pause the effect
    // returns early, leaving progress.value where it stopped.
    LaunchedEffect(state.currentIndex, state.isPaused, duration) {
        if (state.isPaused || duration <= 0L) return@LaunchedEffect
        // Resumes with only the time left, e.g. at progress 0.4 with 10000 ms the animation runs
        // 0.6 × 10000 = 6000 ms.
        val remaining = ((1f - progress.value) * duration).toInt()
        progress.animateTo(1f, tween(remaining, easing = LinearEasing))
        // Reached only if the animation finishes; cancellation throws out of animateTo and skips
        // this.
        model.onEvent(StoryEvent.Next)
    }

    // Text and the progress bar follow the page's brightness: dark on bright pages, white otherwise.
    val textColor = if (backgroundColor.luminance() > 0.5f) Color.Black else Color.White
    Surface(modifier = Modifier.fillMaxSize(), color = backgroundColor) {
        Box(
            Modifier
                .fillMaxSize()
                .background(backgroundColor)
        ) {
            // Drawn first, so the page text and the progress bar sit on top of the image or video.
            val image = currentPage?.image
            // The image is drawn only on non-video pages; with no image, only the background
            // colour shows.
            if (!hasVideo && !image.isNullOrBlank()) {
                UrlImage(image, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
            if (hasVideo) {
                VideoPlayer(
                    video = video.orEmpty(),
                    playWhenReady = !state.isPaused,
                    onDuration = { duration = it },
                    onEnded = { model.onEvent(StoryEvent.Next) }
                )
            }
            // The tap only forwards the link to the model; opening it happens in the event
            // collector above.
            PageContent(
                page = currentPage,
                textColor = textColor,
                onClick = { model.onEvent(StoryEvent.OnButtonClick(it)) }
            )
            // Reads progress.value during composition, so the bar recomposes on every animation
            // frame.
            ProgressBar(
                count = state.pages.size,
                current = state.currentIndex,
                fraction = progress.value,
                color = textColor,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
fun PageContent(page: StoryPage?, textColor: Color, onClick: (String?) -> Unit) {
    // No current page means no text or button.
    if (page == null) return

    val header = page.header
    val text = page.description
    val button = page.buttonText
    val link = page.buttonLink

    // Without a description the header is shown larger
    val headerStyle = if (!text.isNullOrBlank()) {
        textP1Display.copy(color = textColor, lineHeight = 42.sp)
    } else {
        textP1Display.copy(
            color = textColor,
            fontSize = 42.sp,
            fontFamily = atyp_display,
            lineHeight = 51.sp
        )
    }

    // Fills the screen so the column can be pinned to the bottom.
    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .bottomBarPadding(true)
        ) {

            if (!header.isNullOrBlank()) {
                Text(
                    header,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 36.dp, bottom = 10.dp),
                    style = headerStyle
                )
            }
            if (!text.isNullOrBlank()) {
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 24.dp),
                    style = BodyTextStyle.copy(color = textColor)
                )
            }

            // A button is shown even when its link is null; the tap then sends null, which the
            // screen ignores.
            if (!button.isNullOrBlank()) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = (if (isTabletWidth()) Modifier.widthIn(max = maxContentWidth) else Modifier)
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, bottom = 12.dp)
                            .height(76.dp)
                            .background(ContentTheme.colors.buttonNeutralBackground, RoundedCornerShape(28.dp))
                            .pointerInput(link) { detectTapGestures { onClick(link) } }
                    ) {
                        Text(
                            button,
                            modifier = Modifier.align(Alignment.Center),
                            color = textColor,
                            fontSize = 20.sp,
                            fontFamily = atyp_display,
                            textAlign = TextAlign.Center,
                            lineHeight = 28.sp
                        )
                    }
                }
            } else {
                // Keeps a bottom gap under the text when there is no button.
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}

@Composable
fun ProgressBar(
    count: Int,
    current: Int,
    fraction: Float,
    color: Color = Color.White,
    modifier: Modifier = Modifier
) {
    // A faint outline in the opposite shade keeps the segments visible on any page.
    val edge = (if (color.luminance() > 0.5f) Color.Black else Color.White).copy(alpha = 0.2f)
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Segments before the current one are full, the current one shows fraction, and later ones
        // are empty; e.g. count 3, current 1, fraction 0.25 gives 1, 0.25, 0.
        repeat(count) { idx ->
            val progress = when {
                idx < current -> 1f
                idx == current -> fraction
                else -> 0f
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(3.dp)
                    .background(color.copy(alpha = 0.3f), RoundedCornerShape(2.dp))
                    .border(0.5.dp, edge, RoundedCornerShape(2.dp))
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress)
                        .background(color, RoundedCornerShape(2.dp))
                        .border(0.5.dp, edge, RoundedCornerShape(2.dp))
                )
            }
        }
    }
}

@Composable
fun VideoPlayer(
    video: String,
    playWhenReady: Boolean,
    onDuration: (Long) -> Unit,
    onEnded: () -> Unit
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val currentOnDuration = rememberUpdatedState(onDuration)
    val currentOnEnded = rememberUpdatedState(onEnded)

    // Built once per VideoPlayer composition and reused when the URL changes, not rebuilt.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            // The listener gets the State holders rather than the lambdas, so reading them gives
            // the latest callbacks.
            addListener(PlayerStateListener(this, currentOnDuration, currentOnEnded))
        }
    }

    // On each new URL, the media item is swapped, the player is prepared, and the current pause
    // state is applied.
    LaunchedEffect(video) {
        player.setMediaItem(MediaItem.fromUri(video))
        player.prepare()
        player.playWhenReady = playWhenReady
    }
    // Keyed on Unit, so the player is released exactly once, when VideoPlayer leaves composition.
    DisposableEffect(Unit) { onDispose { player.release() } }

    // Keeps playback in step with the story's pause state.
    LaunchedEffect(playWhenReady) { player.playWhenReady = playWhenReady }

    // Pause while the screen is in the background. The observer is added only once, so it reads
    // the pause state through state to resume with the latest one.
    val currentPlayWhenReady = rememberUpdatedState(playWhenReady)
    // Keyed on owner, so the observer moves to the new lifecycle if the owner changes.
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> player.playWhenReady = false
                Lifecycle.Event.ON_RESUME -> player.playWhenReady = currentPlayWhenReady.value
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }

    // The factory runs once and attaches the shared player to the view.
    AndroidView(
        factory = { PlayerView(it).apply { this.player = player } },
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * The page's backdrop: black behind a video, otherwise the average colour of the page image (white
 * when there is no image or it cannot be loaded).
 */
private suspend fun pageBackgroundColor(context: Context, page: StoryPage?, hasVideo: Boolean): Color {
    // Any video page is black, whatever its image.
    if (hasVideo) return Color.Black
    val image = page?.image?.takeIf { it.isNotBlank() } ?: return Color.White
    // A blank image URL or a null loader result gives White.
    val bitmap = StoryBitmapLoader(context, image).invoke() ?: return Color.White
    // Scaling is CPU work, so it runs off the main thread.
    return withContext(Dispatchers.Default) {
        // Shrinking to a single pixel with filtering blends the image into one colour, which is
        // then read back.
        Color(Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0))
    }
}

/**
 * Opens a story button's link as the story fragment did: app links go to the hub as intent data,
 * web links to the in-app browser.
 */
private fun openStoryLink(context: Context, link: String) {
    // Other schemes are ignored, and a web link does nothing when the context is not an Activity.
    when {
        link.startsWith("sketchar://") ->
            context.startActivity(Intent(context, HubActivityV2::class.java).setData(Uri.parse(link)))
        // A bare "www" link is passed on without a scheme added.
        link.startsWith("www") || link.startsWith("http://") || link.startsWith("https://") ->
            (context as? Activity)?.let { BrowserActivity.start(it, link) }
    }
}
