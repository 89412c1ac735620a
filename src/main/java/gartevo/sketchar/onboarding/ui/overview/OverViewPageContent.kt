/*
 * Builds the scrollable body of an onboarding overview page inside a parent Box. It shows an intro
 * text, two equal stat cards side by side, an exercises heading, and a fixed-height area where
 * three rows and two arrow images overlap. `content` is an extension on `BoxScope`, so it can only
 * be called from a Box content lambda, which supplies the `align` used to pin the column to the
 * top center. All spacing and sizes are fixed dp values, so the arrow offsets only line up while
 * the column stays near its 328dp width.
 */
package gartevo.sketchar.onboarding.ui.overview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP2medium
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5medium

internal object OverViewPageContent {
    @Composable
    fun BoxScope.content() {
        // Padding comes before width, so the 24dp sits outside the 328dp content and the column
        // needs 376dp in total. On a 360dp-wide parent, the width is clamped to 360 − 48 = 312dp.
        // The scroll modifier comes last, so only the inner content scrolls.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .width(328.dp)
                .align(Alignment.TopCenter)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(20.dp))

            Text(
                stringResource(R.string.onboarding_course_overview_content),
                style = textP3medium
            )

            Spacer(modifier = Modifier.height(9.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The shadow is drawn before the clip, so it spreads outside the rounded corners.
                // The clip then makes the white background rounded too. Both cards have weight 1f,
                // so they split the row width left after the 6dp spacer. With 328dp, each card is
                // (328 − 6) / 2 = 161dp wide, and aspectRatio 1.5 makes it about 107dp tall.
                Box(
                    modifier = Modifier
                        .shadowRoundRect(
                            color = Color.Black.copy(0.15f),
                            offsetY = 10.dp,
                            cornerRadius = 18.dp,
                            blurRadius = 24.dp,
                        )
                        .clip(RoundedCornerShape(18.dp))
                        .background(Color.White)
                        .weight(1f)
                        .aspectRatio(1.5f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Declared first so it is drawn beneath the text column. FillBounds stretches
                    // the image to the card without keeping its aspect ratio.
                    ImageLoader(
                        image = R.drawable.onboarding_overview_left_bg,
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.FillBounds
                    )

                    Column(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            stringResource(R.string.onboarding_course_overview_lessons_count),
                            style = textP2medium
                        )

                        // Inside a Column only the 2dp height matters, giving the gap between the
                        // count and its label.
                        Spacer(modifier = Modifier.size(2.dp))

                        Text(
                            stringResource(R.string.onboarding_course_overview_lessons),
                            style = textP5medium
                        )
                    }
                }

                // This spacer has no weight, so its 6dp is taken out before the two weighted cards
                // share the rest.
                Spacer(modifier = Modifier.size(6.dp))

                Box(
                    modifier = Modifier
                        .shadowRoundRect(
                            color = Color.Black.copy(0.15f),
                            offsetY = 10.dp,
                            cornerRadius = 18.dp,
                            blurRadius = 24.dp,
                        )
                        .clip(RoundedCornerShape(18.dp))
                        .background(Color.White)
                        .weight(1f)
                        .aspectRatio(1.5f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Same construction as the left card, with a different background and strings.
                    // Any change to the shadow, clip or ratio should be made to both cards so they
                    // stay equal.
                    ImageLoader(
                        image = R.drawable.onboarding_overview_right_bg,
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.FillBounds
                    )

                    Column(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            stringResource(R.string.onboarding_course_overview_units_count),
                            style = textP2medium
                        )

                        Spacer(modifier = Modifier.size(2.dp))

                        Text(
                            stringResource(R.string.onboarding_course_overview_units),
                            style = textP5medium
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(25.dp))

            Text(
                stringResource(R.string.onboarding_course_overview_exercises),
                style = textP3medium
            )

            Spacer(modifier = Modifier.height(7.dp))

            // Children of this Box overlap and are drawn in declaration order, so the arrows
            // appear on top of the three rows. The fixed 222dp height does not grow with its
            // children.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(222.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                FirstRow(modifier = Modifier.align(Alignment.TopStart))

                SecondRow(modifier = Modifier.align(Alignment.TopCenter))

                ThirdRow(modifier = Modifier.align(Alignment.TopEnd))

                // Padding is applied before the size, so it only offsets the arrow from the
                // top-start corner. With 328dp of width, the arrow spans 277dp to 305dp from the
                // left edge.
                ImageLoader(
                    image = R.drawable.course_overview_arrow_1,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 277.dp, top = 34.dp)
                        .height(66.dp)
                        .width(28.dp),
                )

                // This arrow is centered together with its 245dp end padding, a block 289dp wide,
                // so the image sits at that block's left. With a 328dp Box it starts (328 − 289) /
                // 2 = 19.5dp from the left edge and 135dp down.
                ImageLoader(
                    image = R.drawable.course_overview_arrow_2,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 135.dp, end = 245.dp)
                        .height(59.dp)
                        .width(44.dp),
                )
            }

            // Adds 124dp of empty scrollable space after the exercises area.
            Spacer(modifier = Modifier.height(124.dp))
        }
    }
}
