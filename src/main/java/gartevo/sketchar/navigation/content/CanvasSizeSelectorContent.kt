/*
 * Draws a screen where the user picks a canvas shape: portrait and square cards share a row, a
 * landscape card spans the width below, and debug builds add a row of fixed square sizes. The
 * toolbar action and every card's click get a small callable object built from the same scope and
 * onNavigationEvent, so what a tap does lives in those objects. A loading box is drawn over
 * everything while loaderInCenter holds true.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox
import gartevo.sketchar.shared.ui.sharedcomposables.ToolbarWithTitle

/**
 * ratio is used as given for the portrait card and inverted for the landscape card, while the
 * three subtitles are shown verbatim, so callers pass them already formatted.
 */
@Composable
fun CanvasSizeSelectorContent(
    loaderInCenter: MutableState<Boolean>,
    scope: CoroutineScope,
    onNavigationEvent: (suspend (NavAction) -> Unit),
    landscapeSubtitle: String,
    ratio: Float,
    portraitSubtitle: String,
    squareSubtitle: String,
) {
    val bgColor = NavContentLocals.currentNavLocal.backgroundPrimary
    // Box stacks its children in order, so the loader placed after the Column is drawn on top of
    // the scrolling content.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(bgColor, RectangleShape)
            .topInsetPadding(true),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
                .topInsetPadding(true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Starts at 1f, fully opaque, and is remembered, so the value persists across
            // recompositions instead of resetting.
            val toolbarAlpha = remember { mutableFloatStateOf(1f) }
            ToolbarWithTitle(
                stringResource(R.string.canvas_size_title),
                toolbarAlpha,
                LaunchInScopeAction(scope, onNavigationEvent),
                titleColor = NavContentLocals.currentNavLocal.labelPrimary,
                secondaryColor = NavContentLocals.currentNavLocal.labelSecondary,
            )

            // On tablet widths the block is capped at maxBlockWidth before fillMaxSize, so it
            // fills only up to the cap and the parent's CenterHorizontally centres it. On phones
            // it takes the full width. Scrolling comes before the horizontal padding, so the
            // padding scrolls with the content.
            Column(
                modifier =
                    (if (isTabletWidth()) Modifier.widthIn(max = maxBlockWidth) else Modifier)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Spacer(Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement =
                        Arrangement.spacedBy(12.dp),
                    verticalAlignment =
                        Alignment.Top,
                ) {
                    // Both cards use weight 1f, so they split the row's width equally after the
                    // 12.dp gap.
                    LabeledCard(
                        modifier = Modifier.weight(1f),
                        title =
                            stringResource(R.string.canvas_size_portrait),
                        subtitle = portraitSubtitle,
                        onClick = PortraitCanvasSizeLauncher(scope, onNavigationEvent),
                        ratio = ratio,
                    )

                    LabeledCard(
                        modifier = Modifier.weight(1f),
                        title =
                            stringResource(R.string.canvas_size_square),
                        subtitle = squareSubtitle,
                        onClick = LaunchNavigationEvent(scope, onNavigationEvent),
                        ratio = 1f,
                    )
                }

                Spacer(Modifier.height(8.dp))

                // Gets the reciprocal of the portrait ratio, so for example 0.75 becomes about
                // 1.33.
                LabeledCard(
                    modifier = Modifier.fillMaxWidth(),
                    title =
                        stringResource(R.string.canvas_size_landscape),
                    subtitle = landscapeSubtitle,
                    onClick = LandscapeCanvasSizeLauncher(scope, onNavigationEvent),
                    ratio = 1f / ratio,
                )

                // Extra square canvas sizes offered only in debug builds
                if (BaseApplication.DEBUG) {
                    Spacer(Modifier.height(8.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement =
                            Arrangement.spacedBy(12.dp),
                        verticalAlignment =
                            Alignment.Top,
                    ) {
                        // Each side yields one card. With three cards at weight 1f, they share the
                        // row in thirds. For example, side 2048 shows the subtitle 2048x2048 and
                        // is handed to CanvasSideLaunchHandler.
                        for (side in intArrayOf(2048, 3072, 4096)) {
                            LabeledCard(
                                modifier = Modifier.weight(1f),
                                title = "DEBUG",
                                subtitle = "${side}x$side",
                                onClick = CanvasSideLaunchHandler(scope, onNavigationEvent, side),
                                ratio = 1f,
                            )
                        }
                    }
                }

                Spacer(Modifier.height(16.dp))
            }
        }

        // Reading the MutableState subscribes this composable, so setting it to true recomposes
        // the screen and overlays ImageLoadingBox.
        if (loaderInCenter.value) {
            ImageLoadingBox()
        }
    }
}
