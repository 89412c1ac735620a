/*
 * Builds the AR exam photo screen as a single column: a dimmed top bar, a black layer with a
 * transparent rounded window, a title, and a bottom action area. The layout switches on
 * state.stage. Stage 1 shows a centred capture button that triggers onPhotoClick. Any other stage
 * shows a retake button and a continue button. Every user action goes to a caller-supplied
 * callback, and the composable keeps no state of its own beyond what it reads from
 * ARExamPhotoState.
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
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.compose.toppanel.TopPanel
import gartevo.sketchar.shared.ui.grayMedium6_60
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.textP3mediumSemiboldWhite
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Preview
@Composable
fun ARExamPhotoPreview() {
    Box(Modifier.fillMaxSize()) {
        // Stage 2 makes the preview show the retake/continue layout rather than the capture
        // button.
        ARExamPhoto(ARExamPhotoState(2))
    }
}

@Composable
fun ARExamPhoto(
    state: ARExamPhotoState,
    onCloseClick: () -> Unit = {},
    onPhotoClick: () -> Unit = {},
    onContinueClick: () -> Unit = {},
    onRetakeClick: () -> Unit = {},
) {
    Column {
        Box(Modifier.background(Color.Black.copy(alpha = 0.6f))) {
            // Only onCloseClick is wired here; the other lambda passed to TopPanel does nothing.
            TopPanel(false, onCloseClick, {}, false, true)
        }

        // The viewfinder asks for 70% of the height available to it, which leaves the rest for the
        // title and the weighted action area.
        TransparentRect(Modifier.fillMaxHeight(0.7f))

        Box(Modifier.background(Color.Black.copy(alpha = 0.6f))) {
            // Only stage 1 counts as the capture step, so 0, 2 or any other value gets the review
            // title and buttons.
            val isFirstStep = state.stage == 1
            val titleText = stringResource(
                if (isFirstStep) R.string.exam_ar_picture_title_step1
                else R.string.exam_ar_picture_title_step2
            )
            // The capture step uses a bright semibold title, while the review step uses a smaller,
            // greyed one.
            val titleTextStyle = if (isFirstStep) textP3mediumSemiboldWhite
            else textP4medium.copy(color = grayMedium6_60)
            Text(
                text = titleText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 24.dp),
                textAlign = TextAlign.Center,
                style = titleTextStyle,
            )
        }

        // weight(1f) makes this area take whatever height is left after the top bar, viewfinder
        // and title are measured, so its dimmed background reaches the bottom.
        Box(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f))
                .fillMaxWidth()
                .weight(1f),
        ) {
            if (state.stage == 1) {
                // The 87dp button is centred and then shifted upward by 62dp of bottom padding.
                ImageLoader(
                    R.drawable.exam_ar_picture_button,
                    Modifier
                        .align(Alignment.Center)
                        .padding(bottom = 62.dp)
                        .size(87.dp)
                        .noGlitchClickable { onPhotoClick() },
                    onPhotoClick
                )
            } else {
                Row(
                    Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 27.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Modifier order matters here: the click area wraps the border, and the border
                    // wraps a 48dp-high box. Inside that box, 18dp top and bottom padding leaves
                    // 12dp for the text line.
                    Text(
                        text = stringResource(R.string.exam_ar_picture_title_step2_retake),
                        modifier = Modifier
                            .noGlitchClickable { onRetakeClick() }
                            .border(1.dp, Color(0xFFFFFFFF), RoundedCornerShape(18.dp))
                            .padding(0.5.dp)
                            .height(48.dp)
                            .padding(start = 32.dp, top = 18.dp, end = 32.dp, bottom = 18.dp),
                        style = textP5mediumWhite
                    )
                    // The background comes after height, so the filled 18dp-rounded shape covers
                    // the full 48dp. This button has no border.
                    Text(
                        text = stringResource(R.string.exam_ar_picture_title_step2_continue),
                        modifier = Modifier
                            .noGlitchClickable { onContinueClick() }
                            .height(48.dp)
                            .background(Color(0xFF2040FF), RoundedCornerShape(18.dp))
                            .padding(start = 32.dp, top = 18.dp, end = 32.dp, bottom = 18.dp),
                        style = textP5mediumWhite
                    )
                }
            }
        }
    }
}

@Composable
private fun TransparentRect(
    modifier: Modifier,
) {
    // DrawScope works in pixels, so dp literals are multiplied by this factor by hand.
    val density = LocalDensity.current.density
    // Black overlay with a rounded window cleared out of it
    Canvas(
        modifier = modifier.fillMaxSize()
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
    ) {
        // The black fill has to be drawn first so that the following Clear has pixels to remove.
        drawRect(color = Color.Black)
        // The window is inset 12dp on each side. For example, on a 400×600 px canvas at density 2,
        // the hole starts at (24, 24), measures 352×552 and has 20 px corners. The offscreen layer
        // keeps BlendMode.Clear to this canvas's own pixels, so the hole shows what lies behind.
        drawRoundRect(
            Color.Transparent,
            topLeft = Offset(x = 12 * density, y = 12 * density),
            size = Size(
                width = size.width - 24 * density,
                height = size.height - 24 * density,
            ),
            cornerRadius = CornerRadius(10 * density),
            blendMode = BlendMode.Clear,
        )
    }
}
