/*
 * Renders the collab tab: a header with pro, streak and profile entry points above a grid of
 * collab items, with a banner passed into the grid whose title types and erases rotating phrases.
 * The view-model overload reads the model's state holders and hands them to a stateless overload,
 * so the page can also be driven without a view model. Every user action leaves through the single
 * onEvent callback as a CollabTabEvent. The title animation runs two coroutines that share state:
 * one writes the typed text and uses a running flag to tell the other when the cursor may blink.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import kotlinx.coroutines.delay

import gartevo.sketchar.R
import gartevo.sketchar.collab.CollabListSource
import gartevo.sketchar.collab.CollabTabEvent
import gartevo.sketchar.collab.CollabTabViewModel
import gartevo.sketchar.growthplan.ui.StreakState
import gartevo.sketchar.hub.ui.maxHubWidth
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.shared.ui.textP5mediumSemiboldThemed
import gartevo.sketchar.shared.ui.textP5mediumGray
import gartevo.sketchar.shared.ui.sharedcomposables.AnimLoader
import gartevo.sketchar.shared.ui.sharedcomposables.TabHeader

/**
 * Passes State holders rather than their values, so this wrapper never reads them and does not
 * recompose when loading or streak change; only the composables that read .value do.
 */
@Composable
fun CollabTabPage(
    viewModel: CollabTabViewModel,
    onEvent: (CollabTabEvent) -> Unit
) {
    CollabTabPage(
        onEvent = onEvent,
        streakState = viewModel.streakState,
        collabsListSource = viewModel.collabsListSource,
        loading = viewModel.isLoading,
        loadingInCenter = viewModel.isLoadingInCenter
    )
}

@Composable
fun CollabTabPage(
    onEvent: (CollabTabEvent) -> Unit,
    streakState: State<StreakState?>,
    collabsListSource: CollabListSource,
    loading: State<Boolean>,
    loadingInCenter: State<Boolean>
) {
    Column(modifier = Modifier
        .fillMaxSize()
        .background(grayExtraLite4), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TabHeader(
            headerRes = R.string.main_tabbar_collab,
            onProPageClick = { onEvent(CollabTabEvent.OnProClicked) },
            streakState = streakState,
            onStreakPageClick = { onEvent(CollabTabEvent.OnStreakClick) },
            onProfileClick = { onEvent(CollabTabEvent.OnProfileClick) }
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                // The grid state is remembered here, so the scroll position survives recomposition
                // of this page but resets when the page leaves the composition. The trailing
                // lambda hands ContestsGrid the banner and a 24dp gap as extra content, and
                // loading goes in as State so the grid reads it itself.
                ContestsGrid(
                    rememberLazyGridState(),
                    collabsListSource.list,
                    loading,
                    onEvent
                ) {
                    AddCollabBanner(onEvent)
                    Spacer(modifier = Modifier.size(24.dp))
                }
            }
        }
    }
    // Emitted after the Column as a sibling, so where it lands depends on the caller's layout; it
    // fades in and out as loadingInCenter changes.
    AnimatedVisibility(visible = loadingInCenter.value, enter = fadeIn(), exit = fadeOut()) {
        CircularProgressIndicator(modifier = Modifier.size(64.dp))
    }
}


@Composable
private fun AddCollabBanner(onEvent: (CollabTabEvent) -> Unit){
    // Modifier order matters: padding comes first so the 12dp margins sit outside the width cap,
    // and the width is the available space up to maxHubWidth. aspectRatio 0.77 then derives the
    // height, so a 300dp width gives about 390dp. Clip comes last so the rounded corners cut the
    // animation too.
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .widthIn(max = maxHubWidth)
            .fillMaxWidth()
            .aspectRatio(0.77f)
            .clip(RoundedCornerShape(30.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // rememberLottieComposition parses the raw resource asynchronously, so animation.value
        // stays null until loading finishes, and the banner recomposes when it arrives.
        val animation =
            rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.lottie_collab))
        AnimLoader(animation.value, Modifier)
        // Arrangement.Bottom pins the text panel to the foot of the banner, and because it follows
        // AnimLoader in the Box it is drawn over the animation.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // The gradient spans only this panel's height, fading from transparent to 90% gray
            // behind the title, subtitle and button.
            Column(
                modifier = Modifier
                    .background(
                        brush = Brush.verticalGradient(
                            colorStops = arrayOf(
                                0.0f to Color(0xFFE6E6E6).copy(alpha = 0.0f), // transparent at the top
                                1.0f to Color(0xFFE6E6E6).copy(alpha = 0.9f)  // 90% opacity at the bottom
                            )
                        )
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.size(36.dp))
                AnimatedCollabTitleText(
                    style = textP3medium,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.size(8.dp))
                Text(
                    text = stringResource(R.string.collab_banner_subtitle),
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = textP5mediumGray
                )
                Spacer(Modifier.size(8.dp))
                CollabButton(){
                    onEvent(CollabTabEvent.OnCreateCollabClicked)
                }
                Spacer(Modifier.size(16.dp))
            }
        }
    }
}
@Composable
fun AnimatedCollabTitleText(
    modifier: Modifier = Modifier,
    style: TextStyle = textP3medium,
    textAlign: TextAlign = TextAlign.Center
) {
    // Resolved on every composition. Because List equality compares contents, the LaunchedEffect
    // keyed on it restarts only when the strings actually change, such as after a locale switch.
    val texts = listOf(
        R.string.collab_banner_with_friends,
        R.string.collab_banner_with_fans,
        R.string.collab_banner_with_family,
        R.string.collab_banner_with_community,
        R.string.collab_banner_with_schoolmates,
        R.string.collab_banner_with_world
    ).map { stringResource(it) }

    val baseText = stringResource(R.string.collab_banner_title)
    // Only the part before the marker is kept as a fixed prefix, and any text after "[]" is
    // dropped. When the marker is missing, the prefix is empty and only the typed phrase shows.
    val placeholderIndex = baseText.indexOf("[]")
    val animatedText = remember { mutableStateOf(if (placeholderIndex != -1) baseText.substring(0, placeholderIndex) else "") }
    // The title resource marks the place of the animated part with "[]"

    val cursorVisible = remember { mutableStateOf(true) }

    // Shared with the typing loop: true lets the cursor blink, and false means characters are
    // changing, so the cursor is held visible.
    val isRunning = remember { mutableStateOf(true) }
    // Keyed on the flag, so each change cancels this coroutine and relaunches it. A new value of
    // false exits the loop at once, and true starts blinking again from a fresh 500ms wait.
    LaunchedEffect(isRunning.value) {
        while (isRunning.value) {
            delay(500) // Cursor blink interval
            cursorVisible.value = !cursorVisible.value
        }
    }

    // A state machine over index (which phrase), charIndex (how many of its characters show) and
    // isTyping (direction). Each pass does one step and one delay, so the loop always suspends.
    LaunchedEffect(texts) {
        var index = 0
        var charIndex = 0
        var isTyping = true

        while (true) {
            val currentText = texts[index]

            if (isTyping) {
                // Worked example: a 6-character phrase types in 6×150 = 900ms. The cursor then
                // blinks through the 6s pause, about 12 toggles, and the phrase erases in 6×100 =
                // 600ms before the next one starts.
                if (charIndex < currentText.length) {
                    isRunning.value = false
                    cursorVisible.value = true
                    delay(150) // Typing speed
                    charIndex++
                    animatedText.value = if (placeholderIndex != -1) {
                        baseText.substring(0, placeholderIndex) + currentText.substring(0, charIndex)
                    } else {
                        currentText.take(charIndex) // Fallback if no []
                    }
                } else {
                    // An empty phrase reaches this pause straight away, since charIndex 0 already
                    // equals its length.
                    delay(6000) // Pause before erasing
                    isTyping = false
                }
            } else {
                if (charIndex > 0) {
                    isRunning.value = false
                    cursorVisible.value = true
                    delay(100) // Erasing speed
                    charIndex--

                    animatedText.value = if (placeholderIndex != -1) {
                        baseText.substring(0, placeholderIndex) + currentText.substring(0, charIndex)
                    } else {
                        currentText.take(charIndex) // Fallback if no []
                    }


                } else {
                    // Wraps back to the first phrase after the sixth, so the rotation repeats
                    // until the composable leaves the composition.
                    index = (index + 1) % texts.size
                    delay(100)
                    isTyping = true
                }
            }

            // Runs after every step, so blinking resumes exactly when a phrase is fully typed
            // (during the pause) or fully erased (during the short gap before the next phrase).
            if (charIndex == 0 || charIndex == currentText.length) {
                isRunning.value = true
            }
        }
    }

    // Reading both states here makes the Text recompose on each typed character and on each blink.
    val annotatedString = buildAnnotatedString {
        append(animatedText.value)
        withStyle(
            style = SpanStyle(color = if (cursorVisible.value) Color.Black else Color.Transparent)
        ) {
            // When hidden, the cursor is still appended but painted transparent, so a character
            // stays in place while it blinks.
            append(if (cursorVisible.value) "\u258f" else "\u2595")
        }
    }

    Text(
        text = annotatedString,
        modifier = modifier,
        textAlign = textAlign,
        style = style
    )
}




@Composable
private fun CollabButton(onClick: () -> Unit){
    // Keeps the button at least 48dp tall and at most 300dp wide; a long label is cut with an
    // ellipsis instead of widening it.
    Box(
        modifier = Modifier.heightIn(min = 48.dp).widthIn(max = 300.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val shape = RoundedCornerShape(18.dp)
        // With a transparent container, only the white label is drawn, and whatever lies behind
        // the Box shows through as the button face.
        val colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent)

        Button(
            onClick = onClick,
            modifier = Modifier,
            shape = shape,
            colors = colors
        ) {
            Text(
                text = stringResource(R.string.collab_banner_button),
                textAlign = TextAlign.Center,
                style = textP5mediumSemiboldThemed.copy(color = Color.White),
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
