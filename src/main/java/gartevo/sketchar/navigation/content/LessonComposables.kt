/*
 * Builds the lesson screen in Compose. lessonScreen starts loading content for its destination,
 * forwards the view model's navigation events, and collects its state into lessonContent inside
 * the app theme. lessonContent draws the step list, a TopBar laid over it whose transparency
 * follows the scroll position, and one of two bottom overlays chosen by state.showBuyButton. Taps
 * never change state here; each one becomes a LessonEvent passed to onEvent. planFinishedCard and
 * tapToDrawHint are those overlays, each fixed at maxBlockWidth on tablet widths and full width
 * otherwise.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.navigation.NavAction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.R
import gartevo.sketchar.learn.onelesson.LessonEvent
import gartevo.sketchar.learn.onelesson.LessonState
import gartevo.sketchar.learn.onelesson.LessonViewModel
import gartevo.sketchar.navigation.Destination
import gartevo.sketchar.shared.ui.appFontFamily
import gartevo.sketchar.shared.ui.extension.bottomInsetPadding
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.TopBar

/**
 * Single rounded card that calls onClick when tapped; shown in place of the drawing buttons when
 * the lesson asks for a purchase.
 */
@Composable
fun planFinishedCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters. Padding comes before height, so the card is drawn at 64dp inside a
    // 112dp slot (64 + 2 × 24). Shadow comes before clip, so the shadow is not cut off. Clickable
    // comes after clip, so the ripple stays inside the rounded shape.
    Box(
        modifier = modifier
            .then(if (isTabletWidth()) Modifier.width(maxBlockWidth) else Modifier.fillMaxWidth())
            .padding(horizontal = 12.dp, vertical = 24.dp)
            .height(64.dp)
            .shadow(16.dp, RoundedCornerShape(20.dp))
            .clip(RoundedCornerShape(20.dp))
            .background(NavContentLocals.colors.cardBackground)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.plan_finished_subtitle_free),
            style = TextStyle(
                color = NavContentColors.white,
                fontSize = 20.sp,
                fontFamily = appFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp
            )
        )
    }
}

/**
 * Two equal buttons in a row: the left, with the AR icon, calls onClick, and the right calls
 * onBrushClick.
 */
@Composable
fun tapToDrawHint(
    onBrushClick: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = NavContentLocals.colors
    Row(
        modifier = modifier
            .then(
                if (isTabletWidth()) Modifier.width(maxBlockWidth)
                else Modifier.fillMaxWidth()
            )
            .padding(horizontal = 16.dp, vertical = 24.dp)
    ) {
        // weight(1f, true) gives each button half the width left after padding and spacer. For a
        // 360dp row: 360 − 32 = 328, minus 10 = 318, so each button is 159dp.
        Box(
            modifier = Modifier
                .weight(1f, true)
                .height(45.dp)
                .shadow(5.dp, RoundedCornerShape(18.dp))
                .clip(RoundedCornerShape(18.dp))
                .background(colors.buttonNeutralBackground)
                .border(1.dp, colors.cardBorder, RoundedCornerShape(18.dp))
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Decorative icon, so it has no content description; the text next to it labels
                // the button.
                Image(
                    painter = painterResource(R.drawable.ar_icon_blue),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(NavContentColors.brandBlue)
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = stringResource(R.string.lesson_tap_to_draw),
                    color = NavContentColors.brandBlue,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        Box(
            modifier = Modifier
                .weight(1f, true)
                .height(45.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(NavContentColors.onboardingAccentBlue)
                .clickable { onBrushClick() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.lesson_tap_to_draw_brush),
                color = NavContentColors.white,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Entry composable for the lesson destination. It gets its view model from Hilt unless one is
 * passed in.
 */
@Composable
fun lessonScreen(
    navKey: Destination.Lesson,
    onNavigationEvent: suspend (NavAction) -> Unit,
    model: LessonViewModel = hiltViewModel()
) {
    // Keyed on navKey, so content loads again whenever the destination changes, but not on every
    // recomposition.
    LaunchedEffect(navKey) { LessonContentLoadEffect(model, navKey) }
    // Runs in its own effect because collect suspends for as long as the screen is shown.
    // onNavigationEvent is suspend, so each event is handled before the next one is collected.
    LaunchedEffect(model) { model.navigationEvents.collect { onNavigationEvent(it) } }

    // Every new LessonState recomposes the content below.
    val state by model.state.collectAsState()

    SketcharTheme.ThemeContent(isSystemInDarkTheme()) {
        lessonContent(
            state,
            onEvent = model::onEvent
        )
    }
}

@Composable
fun lessonContent(
    state: LessonState,
    onEvent: (LessonEvent) -> Unit,
) {
    val listState = rememberLazyListState()
    // Whether the list has been scrolled away from the top
    val isScrolled = remember {
        derivedStateOf {
            // Both checks are needed: at index 0 with an offset above 0, the first item is partly
            // scrolled off.
            listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0
        }
    }
    val colors = NavContentLocals.colors

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // Leaves 56dp free at the top, where the TopBar is drawn over the list, while items can
        // still scroll beneath it.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .topInsetPadding(true),
            state = listState,
            contentPadding = PaddingValues(top = 56.dp, bottom = 0.dp),
        ) {
            // Each step is shown as the text of its toString().
            items(state.steps) { Text(it.toString()) }
        }

        // Placed after the list inside the Box, so it draws on top of it.
        Box(modifier = Modifier.topInsetPadding(true)) {
            TopBar(
                title = state.title,
                // Transparent at the top of the list, opaque once it is scrolled.
                transparency = remember { derivedStateOf { if (isScrolled.value) 1f else 0f } },
                onBack = { onEvent(LessonEvent.OnBackClick) },
            )
        }

        when {
            // The gradient is drawn before the card, so the card sits on top. Over 280dp it runs
            // from transparent, to 85% of the background colour halfway, to the full colour at the
            // bottom, fading the list out behind the card.
            state.showBuyButton -> {
                val gradientColor = colors.background
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(280.dp)
                        .align(Alignment.BottomCenter)
                        .background(
                            Brush.verticalGradient(
                                0f to Color.Transparent,
                                0.5f to gradientColor.copy(alpha = 0.85f),
                                1f to gradientColor
                            )
                        )
                )
                planFinishedCard(
                    onClick = { onEvent(LessonEvent.OnPaywallClick) },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .bottomInsetPadding(true)
                )
            }

            else -> {
                // When no purchase is asked for, the two drawing buttons take the bottom slot; the
                // AR button sends OnDrawARClick and the brush button sends OnDrawScreenClick.
                tapToDrawHint(
                    onClick = { onEvent(LessonEvent.OnDrawARClick) },
                    onBrushClick = { onEvent(LessonEvent.OnDrawScreenClick) },
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .bottomInsetPadding(true)
                )
            }
        }
    }
}
