/*
 * Draws a tappable lesson card: a title row with an optional arrow, then one large image beside
 * two columns of two smaller images. The card's pixel width is stored in state once layout reports
 * it, and every image size is computed from that width. On the first composition the width is 0,
 * so the images are 0 dp until the measurement causes a recomposition. Every tap target in the
 * shown code calls onSectionClick.
 */
package gartevo.sketchar.school.ui.lessoncard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

const val treu = true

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
    showArrow: Boolean = true,
    modifier: Modifier = Modifier
) {
    // Measured card width in pixels; image sizes are derived from it
    val screenWidthPx = remember { mutableStateOf(0) }
    // Pixels per dp, used to turn pixel fractions of the width back into dp. At 1080 px and
    // density 3, the large image is 1080 × 0.45 / 3 = 162 dp, and each small one is 1080 × 0.22 /
    // 3 = 79.2 dp, truncated to 79 dp.
    val density = LocalDensity.current.density
    Box(contentAlignment = Alignment.TopStart) {

        // The shadow is applied before the caller's modifier. The width is read after the caller's
        // modifier, so any layout modifiers it brings, such as padding, change the width that is
        // measured.
        Column(
            modifier = Modifier
                .shadowRoundRect(
                    color = Color(0x0D000000), blurRadius = 24.dp, cornerRadius = 20.dp
                )
                .then(modifier)
                .onGloballyPositioned { coords ->
                    screenWidthPx.value = coords.size.width
                }
                .noGlitchClickable { onSectionClick() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) { // Header
            Spacer(Modifier.size(18.dp))
            // The header has its own click handler with the same callback, so a tap on the title
            // runs onSectionClick whether this Box or the card handles it.
            Box(modifier=Modifier.noGlitchClickable{ onSectionClick() }, contentAlignment = Alignment.TopStart) {
                Text(
                    text = titleId,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp),
                    textAlign = TextAlign.Start, style = textP3medium
                )
                if (showArrow) {
                    // The icon shares the Box with the full-width title and is aligned to its end,
                    // so it sits over the right side of the title row rather than beside it.
                    Icon(
                        painter = painterResource(R.drawable.library_arrow),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 15.dp),
                    )
                }
            }
            Spacer(Modifier.size(16.dp))
            // The minimum height keeps the row at 204 dp while the images are still 0 dp before
            // the width is measured. SpaceBetween spreads the leftover width: the images take 89%
            // of the width, plus 24 dp of padding and 9 dp of spacers.
            Row(
                Modifier
                    .heightIn(min = 204.dp)
                    .padding(horizontal = 12.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
            ) {


                // Its side is 45% of the card width. This is close to the height of each column on
                // the right, which is two 22% images plus a 3 dp gap.
                ImageLoader(
                    imageId,
                    Modifier.size((screenWidthPx.value.toFloat() * 0.45f / density).toInt().dp),

                    { onSectionClick() },
                )
                // This gap is 6 dp, while the gap between the two right columns is 3 dp.
                Spacer(Modifier.size(6.dp))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // Both columns repeat the same 22% size and centre each image horizontally. A
                    // change to one fraction needs the same change in all four small images to
                    // keep the grid aligned.
                    ImageLoader(
                        imageId2,
                        Modifier
                            .size((screenWidthPx.value.toFloat() * 0.22f / density).toInt().dp)
                            .align(Alignment.CenterHorizontally),
                        { onSectionClick() },
                    )
                    Spacer(Modifier.size(3.dp))
                    ImageLoader(
                        imageId3,
                        Modifier
                            .size((screenWidthPx.value.toFloat() * 0.22f / density).toInt().dp)
                            .align(Alignment.CenterHorizontally),
                        { onSectionClick() },
                    )
                }
                Spacer(Modifier.size(3.dp))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    ImageLoader(
                        imageId4,
                        Modifier
                            .size((screenWidthPx.value.toFloat() * 0.22f / density).toInt().dp)
                            .align(Alignment.CenterHorizontally),
                        { onSectionClick() },
                    )
                    Spacer(Modifier.size(3.dp))
                    ImageLoader(
                        imageId5,
                        Modifier
                            .size((screenWidthPx.value.toFloat() * 0.22f / density).toInt().dp)
                            .align(Alignment.CenterHorizontally),
                        { onSectionClick() },
                    )
                }

            }
            // Bottom padding inside the card, so the images do not touch the shadowed rounded
            // edge.
            Spacer(Modifier.size(16.dp))
        }
    }
}
