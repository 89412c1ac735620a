/*
 * Builds the scrolling body of an onboarding page inside a Box scope: an intro text, a row of two
 * equal stat cards, an exercises heading, and a fixed-height area where three exercise cards and
 * two arrow images are layered by alignment and padding. The lambda is stored as a value, so a
 * caller supplies the BoxScope receiver and invokes it during composition. All text comes from
 * string resources and all styles from the shared themed text getters. The only state is the
 * remembered scroll position.
 */
package gartevo.sketchar.onboarding.ui.overview

import androidx.compose.foundation.background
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.getTextP2mediumThemed
import gartevo.sketchar.shared.ui.getTextP3mediumThemed
import gartevo.sketchar.shared.ui.getTextP5mediumThemed

/**
 * The lambda is a val on an object, so it is created once, on first access, and every caller
 * reuses that same instance.
 */
object OverviewComposableSingletons {
    // Content of the course overview onboarding page
    val lambda1: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .width(328.dp)
                .align(Alignment.TopCenter)
                .verticalScroll(rememberScrollState()),
            content = @Composable {
                // Padding comes before width in the Column modifier, so 328dp is the content width
                // and the column takes 376dp overall. Because verticalScroll is applied last, this
                // 20dp gap scrolls with the rest of the content.
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.onboarding_course_overview_content),
                    style = getTextP3mediumThemed(),
                )
                Spacer(modifier = Modifier.height(9.dp))
                Row(
                    content = @Composable {
                        // With weight(1, fill = true), both cards split equally whatever width
                        // remains after the 6dp spacer. aspectRatio(1.5) then derives each card's
                        // height from its width: with 328dp, each is (328 − 6) / 2 = 161dp wide
                        // and about 107dp tall. The shadow is applied before the clip, so the
                        // rounded clip does not cut it off.
                        Box(
                            modifier = Modifier
                                .coloredShadow(Color.Black.copy(alpha = 0.15f), 10.dp, 18.dp, 24.dp)
                                .clip(RoundedCornerShape(18.dp))
                                .background(Color.White)
                                .weight(1.0f, true)
                                .aspectRatio(1.5f, false),
                            content = @Composable {
                                // FillBounds stretches the drawable to the card's exact size,
                                // distorting it rather than cropping. The Column below draws on
                                // top because a Box stacks its children in order.
                                ResourceImage(
                                    R.drawable.onboarding_overview_left_bg,
                                    Modifier.fillMaxSize(1.0f),
                                    contentScale = ContentScale.FillBounds,
                                )
                                Column(
                                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                                    content = @Composable {
                                        Text(
                                            text = stringResource(R.string.onboarding_course_overview_lessons_count),
                                            style = getTextP2mediumThemed(),
                                        )
                                        Spacer(modifier = Modifier.size(2.dp))
                                        Text(
                                            text = stringResource(R.string.onboarding_course_overview_lessons),
                                            style = getTextP5mediumThemed(),
                                        )
                                    },
                                )
                            },
                        )
                        // This 6dp gap is the only fixed width in the row; the two weighted cards
                        // share the rest.
                        Spacer(modifier = Modifier.size(6.dp))
                        // This card mirrors the left one, differing only in its drawable and
                        // strings. Any modifier change must be repeated on both cards, or they
                        // will stop matching in size.
                        Box(
                            modifier = Modifier
                                .coloredShadow(Color.Black.copy(alpha = 0.15f), 10.dp, 18.dp, 24.dp)
                                .clip(RoundedCornerShape(18.dp))
                                .background(Color.White)
                                .weight(1.0f, true)
                                .aspectRatio(1.5f, false),
                            content = @Composable {
                                ResourceImage(
                                    R.drawable.onboarding_overview_right_bg,
                                    Modifier.fillMaxSize(1.0f),
                                    contentScale = ContentScale.FillBounds,
                                )
                                Column(
                                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                                    content = @Composable {
                                        Text(
                                            text = stringResource(R.string.onboarding_course_overview_units_count),
                                            style = getTextP2mediumThemed(),
                                        )
                                        Spacer(modifier = Modifier.size(2.dp))
                                        Text(
                                            text = stringResource(R.string.onboarding_course_overview_units),
                                            style = getTextP5mediumThemed(),
                                        )
                                    },
                                )
                            },
                        )
                    },
                )
                Spacer(modifier = Modifier.height(25.dp))
                Text(
                    text = stringResource(R.string.onboarding_course_overview_exercises),
                    style = getTextP3mediumThemed(),
                )
                Spacer(modifier = Modifier.height(7.dp))
                // The height is fixed at 222dp, and every child is placed by its own alignment
                // rather than in sequence. Later children therefore draw over earlier ones, which
                // is why the arrows come last.
                Box(
                    modifier = Modifier.fillMaxWidth(1.0f).height(222.dp),
                    content = @Composable {
                        StartExerciseCard(modifier = Modifier.align(Alignment.TopStart))
                        CenterExerciseCard(modifier = Modifier.align(Alignment.TopCenter))
                        EndExerciseCard(modifier = Modifier.align(Alignment.TopEnd))
                        // Padding placed before height and width acts as an offset from the
                        // top-left corner. The 28×66dp arrow sits 277dp from the left and 34dp
                        // from the top, which leaves 328 − 277 − 28 = 23dp to its right.
                        ResourceImage(
                            R.drawable.course_overview_arrow_1,
                            Modifier
                                .align(Alignment.TopStart)
                                .padding(start = 277.dp, top = 34.dp)
                                .height(66.dp)
                                .width(28.dp),
                        )
                        // The end padding pushes this arrow left of centre. The padded element is
                        // 44 + 245 = 289dp wide and is centred in 328dp, so the arrow spans
                        // roughly 19.5dp to 63.5dp horizontally, starting 135dp down.
                        ResourceImage(
                            R.drawable.course_overview_arrow_2,
                            Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = 135.dp, end = 245.dp)
                                .height(59.dp)
                                .width(44.dp),
                        )
                    },
                )
                // This trailing 124dp gap lets the last content scroll clear of whatever the
                // enclosing page draws over the bottom of the Box.
                Spacer(modifier = Modifier.height(124.dp))
            },
        )
    }
}
