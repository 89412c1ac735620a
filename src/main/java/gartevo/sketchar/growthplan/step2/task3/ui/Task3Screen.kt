/*
 * Shows a brush-adjustment step: a fixed title and subtitle, an animated hint card, a brushes
 * panel, and an optional completion card. The caller drives everything through parameters. A new
 * `hint` value slides its card in from below while the old card slides out. A non-null
 * `completeAnim` string resource id brings in a second card styled the same way. Size and opacity
 * changes from the panel go back through the two callbacks, and a preview renders the hint card
 * style alone.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.brushes.BrushesPanel
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.ui.grayExtraLite4
import gartevo.sketchar.ui.textP3mediumSemibold
import gartevo.sketchar.ui.textP4mediumGray5
import gartevo.sketchar.ui.extension.shadowRoundRect

/**
 * Holds no state of its own, and every parameter has a default, so the screen can be called with
 * no arguments.
 */
@Composable
fun Task3Screen(
    state: BrushesPanelState = BrushesPanelState(),
    hint: String = "",
    completeAnim: Int? = null,
    onBrushSizeChanged: (Int) -> Unit = {},
    onBrushOpacityChanged: (Int) -> Unit = {},
) {
    val background = grayExtraLite4

    Column(
        modifier = Modifier.background(background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(45.dp))

        Text(
            text = stringResource(id = R.string.step2_task3_title),
            modifier = Modifier
                .padding(top = 14.dp)
                .padding(horizontal = 20.dp),
            style = textP3mediumSemibold
        )

        Text(
            text = stringResource(id = R.string.step2_task3_subtitle),
            modifier = Modifier
                .padding(top = 9.dp)
                .padding(horizontal = 20.dp),
            style = textP4mediumGray5
        )

        // `weight(1f)` gives the hint area all vertical space left over in the Column, which keeps
        // the brushes panel pinned at the bottom. The content is keyed on the `hint` string, so
        // only a different string triggers the swap. `{ it }` offsets by the content's full
        // height, so the new card enters from below and the old one leaves downward. `clip =
        // false` keeps the sliding cards and their shadow from being cut off while the size
        // animates.
        AnimatedContent(
            modifier = Modifier
                .padding(20.dp)
                .weight(1f),
            targetState = hint,
            transitionSpec = {
                slideInVertically { it } + fadeIn() togetherWith
                        slideOutVertically { it } + fadeOut() using SizeTransform(clip = false)
            },
            label = ""
        ) {
            // `it` is the hint string for this animation frame. An empty hint still draws the
            // white padded card with its shadow.
            Text(
                modifier = Modifier
                    .shadowRoundRect(
                        color = colorResource(R.color.green_4).copy(alpha = 0.5f),
                        offsetY = 5.dp,
                        blurRadius = 15.dp,
                        cornerRadius = 12.dp
                    )
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(12.dp),
                text = it,
            )
        }

        // The size and opacity callbacks pass straight through to the panel. The other lambda
        // argument is a no-op.
        BrushesPanel(
            state,
            onBrushSizeChanged,
            onBrushOpacityChanged,
            {},
            false,
            false,
            true,
            Modifier.fillMaxWidth()
        )
    }

    // Emitted after the Column as a sibling, not inside it, so where it lands depends on the
    // layout that calls this screen. Switching `completeAnim` between null and an id animates the
    // card in or out with the same slide and fade as the hint.
    AnimatedContent(
        modifier = Modifier.padding(20.dp),
        targetState = completeAnim,
        transitionSpec = {
            slideInVertically { it } + fadeIn() togetherWith
                    slideOutVertically { it } + fadeOut() using SizeTransform(clip = false)
        },
        label = ""
    ) {
        // With null, only a plain empty Text is drawn, so nothing visible appears. Otherwise the
        // id is resolved to a string and shown on the same shadowed white card as the hint.
        Text(
            modifier = if (it == null) Modifier else Modifier
                .shadowRoundRect(
                    color = colorResource(R.color.green_4).copy(alpha = 0.5f),
                    offsetY = 5.dp,
                    blurRadius = 15.dp,
                    cornerRadius = 12.dp
                )
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(12.dp),
            text = if (it == null) "" else stringResource(it),
        )
    }
}

/**
 * Shows the hint card styling on a white background with a sample hint string. The outer padding
 * keeps the shadow clear of the preview edges.
 */
@Preview
@Composable
fun Task3ScreenPreview2() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        Text(
            text = stringResource(R.string.growth_plan_brushes_quiz_hint_1),
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 30.dp)
                .shadowRoundRect(
                    color = colorResource(R.color.green_4).copy(alpha = 0.5f),
                    offsetY = 5.dp,
                    blurRadius = 15.dp,
                    cornerRadius = 12.dp
                )
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(12.dp),
        )
    }
}
