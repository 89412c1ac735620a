/*
 * Draws a fixed-height, rounded, translucent white panel that shows an optional step description.
 * A gradient canvas is drawn first and the text row over it. The description scrolls vertically
 * inside the panel when it is taller than the panel, while a transparent label at the row's end
 * holds horizontal room. A preview feeds it a long repeated sample to exercise the scrolling.
 */
package gartevo.sketchar.brush.compose.step

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP6mediumGray5

@Composable
fun SchoolStepDescription(stepDescription: String?, modifier: Modifier = Modifier) {
    // Remembered, so the scroll offset survives recomposition of this panel.
    val scrollState = rememberScrollState()
    // Translucent white at the top and bottom edges, fully clear across the middle two stops.
    val transparentGradient = Brush.verticalGradient(
        colors = listOf(Color(0x33FFFFFF), Color(0x00FFFFFF), Color(0x00FFFFFF), Color(0x33FFFFFF)),
    )

    // The clip comes after the background and border, so it bounds only the children: scrolled
    // text cannot spill past the 12dp corners.
    Box(
        modifier = modifier
            .height(81.dp)
            .background(Color.White.copy(alpha = .5f), RoundedCornerShape(12.dp))
            .border(1.dp, Color.White.copy(alpha = .1f), RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart,
    ) {

        // Drawn before the row, so the gradient sits beneath the text.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawRect(transparentGradient)
        }

        // Null, empty or whitespace-only text skips the row, but the panel and gradient still
        // draw.
        if (!stepDescription.isNullOrBlank()) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Fixed left inset for the text.
                Spacer(Modifier.size(24.dp))
                // The weight gives the text whatever width remains after the inset and the
                // trailing label.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    // Content taller than the 81dp panel is reached by scrolling this text.
                    Text(
                        text = stepDescription.trim(),
                        modifier = Modifier
                            .verticalScroll(scrollState)
                            .align(Alignment.CenterStart)
                            .padding(vertical = 5.dp),
                        style = textP5medium
                    )
                }
                // Invisible text that only reserves space at the end of the row
                val s = stringResource(R.string.canvas_layers_hide)
                // Its width follows the localized string, so the reserved room varies with the
                // language.
                Text(
                    text = s,
                    modifier = Modifier
                        .height(28.dp)
                        .padding(horizontal = 9.dp, vertical = 6.dp),
                    style = textP6mediumGray5.copy(color = Color.Transparent)
                )
            }
        }
    }
}

@Preview
@Composable
fun SchoolStepDescriptionPreview() {
    SchoolStepDescription(schoolDescriptionText)
}

/**
 * Sample long enough to overflow the panel in the preview; its trailing space is removed by trim
 * before display.
 */
const val schoolDescriptionText = "Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures Drawing sketches of figures "
