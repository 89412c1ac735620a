/*
 * Draws the exam photo screen as a vertical stack: a dimmed top bar, a framing overlay with a
 * clear rounded window, a dimmed caption, and a dimmed bottom area with the actions. The single
 * stage value picks between two layouts. Stage 1 shows the capture caption and a shutter image,
 * and any other stage shows the review caption with retake and continue buttons. Neither
 * composable holds state, so the caller supplies the stage and reacts to the click callbacks.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.toppanel.TopPanel
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.textP3mediumSemiboldWhite
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun ExamPhotoContent(
    state: ARExamPhotoState,
    onCloseClick: () -> Unit = {},
    onPhotoClick: () -> Unit = {},
    onContinueClick: () -> Unit = {},
    onRetakeClick: () -> Unit = {},
) {
    Column {
        Box(
            modifier = Modifier
                .background(
                    color = Color.Black.copy(alpha = 0.6f),
                    shape = RectangleShape
                ),
        ) {
            // The close callback is forwarded here, and the other lambda passed does nothing.
            TopPanel(false, onCloseClick, {}, false, true)
        }
        // The overlay takes 70% of the column's maximum height. The caption is measured next, and
        // the weighted bottom box receives whatever height is left.
        CornerMarks(
            modifier = Modifier.fillMaxHeight(0.7f)
        )
        Box(
            modifier = Modifier
                .background(
                    color = Color.Black.copy(alpha = 0.6f),
                    shape = RectangleShape
                ),
        ) {
            Text(
                text = stringResource(if (state.stage == 1) R.string.exam_ar_picture_title_step1 else R.string.exam_ar_picture_title_step2),
                style = if (state.stage == 1) textP3mediumSemiboldWhite else textP4mediumThemed.copy(
                    color = SketcharColors.grayMedium6_60
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 24.dp),
            )
        }
        // The weight of 1f lets this box fill all height left after the top panel, the overlay and
        // the caption, so the dimming reaches the bottom edge.
        Box(
            modifier = Modifier
                .background(
                    color = Color.Black.copy(alpha = 0.6f),
                    shape = RectangleShape
                )
                .fillMaxWidth()
                .weight(1f),
        ) {
            // Only stage 1 shows the shutter. Stage 2, or any other value such as 0 or 3, shows
            // the review buttons.
            if (state.stage == 1) {
                // Because the bottom padding is part of the centered element, the image itself
                // sits 31dp (half of 62dp) above the box's center.
                ResourceImage(
                    resId = R.drawable.exam_ar_picture_button,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(bottom = 62.dp)
                        .width(87.dp)
                        .throttledClickable { onPhotoClick() },
                    onPhotoClick,
                )
            } else {
                Row(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 27.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // The click modifier comes first, so the border and padding area are tappable
                    // too. The height of 48dp applies inside the 0.5dp inset, and the 18dp top and
                    // bottom padding leave 12dp for the text line.
                    Text(
                        text = stringResource(R.string.exam_ar_picture_title_step2_retake),
                        style = textP5mediumWhite,
                        modifier = Modifier
                            .throttledClickable { onRetakeClick() }
                            .border(1.dp, Color.White, RoundedCornerShape(18.dp))
                            .padding(0.5.dp)
                            .height(48.dp)
                            .padding(start = 32.dp, top = 18.dp, end = 32.dp, bottom = 18.dp)
                    )
                    // The background is drawn after the fixed 48dp height, so the filled pill is
                    // exactly 48dp tall. The 18dp vertical padding leaves 12dp for the label.
                    Text(
                        text = stringResource(R.string.exam_ar_picture_title_step2_continue),
                        style = textP5mediumWhite,
                        modifier = Modifier
                            .throttledClickable { onContinueClick() }
                            .height(48.dp)
                            .background(
                                shape = RoundedCornerShape(18.dp),
                                color = Color(0xFF2040FF)
                            )
                            .padding(start = 32.dp, top = 18.dp, end = 32.dp, bottom = 18.dp)
                    )
                }
            }
        }
    }
}

/**
 * Fills its area with black, then erases a rounded window inset 12dp on each side. The alpha of
 * 0.6f is set on the graphics layer, not on the color, because an alpha below 1 makes Compose draw
 * the layer offscreen. As a result, BlendMode.Clear erases only this layer's black, and the whole
 * result is then faded to 60%.
 */
@Composable
fun CornerMarks(modifier: Modifier) {
    // Density converts the dp insets to pixels by hand. For example, at density 3 on a 1080px-wide
    // canvas, the window starts at 36px and is 1080 - 72 = 1008px wide.
    val density = LocalDensity.current.density
    Canvas(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer { alpha = 0.6f },
        onDraw = {
            val shapeInset = 24 * density
            drawRect(color = Color.Black)
            // Clears a rounded window out of the dimmed overlay
            drawRoundRect(
                color = Color.Yellow,
                topLeft = Offset(12 * density, 12 * density),
                size = Size(size.width - shapeInset, size.height - shapeInset),
                cornerRadius = CornerRadius(10 * density, 10 * density),
                blendMode = BlendMode.Clear,
            )
        }
    )
}
