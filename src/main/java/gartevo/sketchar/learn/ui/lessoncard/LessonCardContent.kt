/*
 * Renders a lesson card with a title and an optional arrow, above a row of five images: one large
 * image on the left and two columns of two stacked smaller images. The card records its own
 * measured width in a remembered state, and every image size is computed from that width. On the
 * first frame the width is still 0, so the images have no size until the measurement triggers a
 * recomposition. A tap on the card or the title calls onSectionClick, and a tap on an image passes
 * that image's data to onSketchClicked.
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.textP3mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.throttledClickable

const val treu = true

@Composable
fun LessonCardContent(
    titleId: String,
    imageId: (Any),
    imageId2: (Any),
    imageId3: (Any),
    imageId4: (Any),
    imageId5: (Any),
    onSectionClick: () -> Unit,
    onSketchClicked: (sketch: Any) -> Unit,
    showArrow: Boolean = true,
    modifier: Modifier = Modifier
) {

    // Pixels per dp, used to turn the measured pixel width back into dp. For example, a density of
    // 2.5 means 1.dp covers 2.5 px.
    val sizeScale = LocalDensity.current.density
    // Card width in pixels. It stays 0 until the first size callback, so every sketchSize computes
    // to 0.dp before that.
    val contentWidth = remember {
        mutableIntStateOf(0)
    }

    Box(
        modifier = Modifier
    ) {

        // onSizeChanged comes after the caller's modifier, so it reports the width left after any
        // size or padding that modifier sets.
        Column(
            modifier = Modifier
                .shadowRoundRect(Color(0x0D000000), 0.dp, 24.dp, 20.dp, 6.dp)
                .then(modifier)
                .onSizeChanged {
                    // Writing this state recomposes the card, which recomputes all image sizes
                    // from the new width.
                    contentWidth.value = it.width
                }
                .throttledClickable { onSectionClick() }
        ) {

            Spacer(Modifier.size(18.dp))

            // The title area has its own throttled click handler, and it calls the same
            // onSectionClick as the card.
            Box(
                modifier = Modifier
                    .throttledClickable { onSectionClick() }
            ) {

                Text(
                    modifier = Modifier.fillMaxWidth(1f).padding(horizontal = 18.dp),
                    text = titleId, textAlign = TextAlign.Start, style = textP3mediumThemed,
                )
                // The arrow is drawn on top of the full-width title at its end edge, with 15dp end
                // padding against the title's 18dp.
                if (showArrow) {
                    Icon(
                        modifier = Modifier.align(Alignment.CenterEnd).padding(end = 15.dp),
                        painter = painterResource(R.drawable.library_arrow),
                        contentDescription = ""
                    )
                }
            }
            Spacer(Modifier.size(16.dp))
            // The 204dp minimum height holds the row's space while the images are still zero-sized
            // before the first measurement.
            Row(
                modifier = Modifier
                    .heightIn(min = 204.dp)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Image sizes are fractions of the measured card width, converted from px to dp
                val sketchSize = (contentWidth.value * 0.45f / sizeScale).toInt().dp
                // Worked example: a 1000px card at density 2.5 gives 1000 * 0.45 / 2.5 = 180, so
                // the large image is 180.dp. toInt truncates any fraction.
                ImageContent(
                    data = imageId,
                    modifier = Modifier
                        .size(sketchSize)
                        .clip(RoundedCornerShape(6.dp)),
                    onClick = { onSketchClicked(imageId) },
                    size = sketchSize
                )
                Spacer(Modifier.size(6.dp))
                Column {
                    // At the same 1000px and density 2.5, each small image is 88.dp. A column of
                    // two is 88 + 3 + 88 = 179.dp, close to the large image's height.
                    val sketchSize = (contentWidth.value * 0.22f / sizeScale).toInt().dp
                    ImageContent(
                        data = imageId2,
                        modifier = Modifier
                            .size(sketchSize)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp)),
                        onClick = { onSketchClicked(imageId2) },
                        size = sketchSize
                    )
                    Spacer(Modifier.size(3.dp))
                    ImageContent(
                        data = imageId3,
                        modifier = Modifier
                            .size(sketchSize)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp)),
                        onClick = { onSketchClicked(imageId3) },
                        size = sketchSize
                    )
                }
                Spacer(Modifier.size(3.dp))
                Column {
                    // Uses the same 0.22 fraction as the first column, so both small columns
                    // match. In the example the content takes 180 + 88 + 88 + 6 + 3 = 365dp of the
                    // 376dp inside the 12dp row padding, and SpaceBetween spreads the rest.
                    val sketchSize = (contentWidth.value * 0.22f / sizeScale).toInt().dp
                    ImageContent(
                        data = imageId4,
                        modifier = Modifier
                            .size(sketchSize)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp)),
                        onClick = {
                            onSketchClicked(imageId4)
                        },
                        size = sketchSize
                    )
                    Spacer(Modifier.size(3.dp))
                    ImageContent(
                        data = imageId5,
                        modifier = Modifier
                            .size(sketchSize)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp)),
                        onClick = {
                            onSketchClicked(imageId5)
                        },
                        size = sketchSize
                    )
                }
            }

            Spacer(Modifier.size(16.dp))
        }
    }
}
