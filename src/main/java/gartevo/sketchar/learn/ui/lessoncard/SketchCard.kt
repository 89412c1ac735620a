/*
 * Renders a lesson card with a title row and an optional arrow, followed by five thumbnails: one
 * large image on the left and two stacked pairs on the right. The card's measured pixel width is
 * stored in state after layout, and every thumbnail size is derived from it. So the first frame
 * has zero-sized images, and a recomposition resizes them once the width is known. Taps on the
 * card, the title or any image all call onSectionClick.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun SketchCard(
    titleId: String,
    imageId: Any,
    imageId2: Any,
    imageId3: Any,
    imageId4: Any,
    imageId5: Any,
    onSectionClick: () -> Unit,
    onSketchClicked: (String) -> Unit,
    arrowIsVisible: Boolean = true,
    modifier: Modifier = Modifier
) {
    // Card width in pixels, used to size the thumbnails
    var width by remember {
        // Stays 0 until the first layout pass reports a size, so each thumbnail is 0 dp on the
        // first frame.
        mutableStateOf(0)
    }
    // Pixels per dp, used to turn the pixel width into dp; for example, 1080 px at density 3.0 is
    // 360 dp.
    val density = LocalDensity.current.density
    Box {
        // The caller's modifier is chained after the shadow and before the size callback, so the
        // measured width reflects any sizing the caller applies.
        Column(
            modifier = Modifier
                .shadowRoundRect(
                    color = Color(0x0D000000),
                    blurRadius = 24.dp,
                    cornerRadius = 20.dp
                )
                .then(modifier)
                .onGloballyPositioned {
                    // Width is in pixels; writing it to state recomposes the thumbnails that read
                    // it.
                    width = it.size.width
                }
                .noGlitchClickable { onSectionClick() },

            ) {
            Spacer(modifier = Modifier.size(18.dp))
            Box(
                modifier = Modifier
                    .noGlitchClickable {
                        onSectionClick()
                    }
            ) {
                Text(
                    titleId,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp),
                    textAlign = TextAlign.Start,
                    style = textP3medium
                )
                // Box stacks its children, so the arrow is drawn over the right end of the
                // full-width title text rather than beside it.
                if (arrowIsVisible) {
                    Icon(
                        painterResource(R.drawable.library_arrow),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 15.dp),
                        contentDescription = "",
                    )
                }

            }
            Spacer(modifier = Modifier.size(16.dp))
            // heightIn here sets only a minimum height of 204 dp; taller thumbnails can still grow
            // the row.
            Row(
                modifier = Modifier
                    .heightIn(204.dp)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The large thumbnail is a square 45% of the card width, truncated by toInt; for
                // example, 1080 px at density 3.0 gives 1080 * 0.45 / 3 = 162 dp.
                ImageLoader(
                    imageId,
                    modifier = Modifier
                        .size((width * 0.45f / density).toInt().dp)
                        .clip(RoundedCornerShape(6.dp)),
                    onClick = { onSectionClick() }
                )
                Spacer(modifier = Modifier.size(6.dp))
                Column() {
                    // Each small thumbnail is 22% of the width; with the same numbers that is
                    // 79.2, truncated to 79 dp. Two of them plus the 3 dp spacer total 161 dp,
                    // close to the 162 dp large image.
                    ImageLoader(
                        imageId2,
                        modifier = Modifier
                            .size((width * 0.22f / density).toInt().dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp)),
                        onClick = { onSectionClick() }
                    )
                    Spacer(modifier = Modifier.size(3.dp))
                    ImageLoader(
                        imageId3,
                        modifier = Modifier
                            .size((width * 0.22f / density).toInt().dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp)),
                        onClick = { onSectionClick() }
                    )
                }
                // The row content is 162 + 6 + 79 + 3 + 79 = 329 dp plus 24 dp of padding, which
                // is 353 dp on a 360 dp card. SpaceBetween spreads the leftover width between the
                // children.
                Spacer(modifier = Modifier.size(3.dp))
                Column() {
                    ImageLoader(
                        imageId4,
                        modifier = Modifier
                            .size((width * 0.22f / density).toInt().dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp)),
                        onClick = { onSectionClick() }
                    )
                    Spacer(modifier = Modifier.size(3.dp))
                    ImageLoader(
                        imageId5,
                        modifier = Modifier
                            .size((width * 0.22f / density).toInt().dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp)),
                        onClick = { onSectionClick() }
                    )
                }
            }
            // Bottom spacing that mirrors the 16 dp gap above the image row.
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}
