/*
 * Shows a clickable "courses" header and a horizontal strip of course cards built from a shared
 * snapshot list. Tapping the header calls OnTemplatesClicked; tapping a card calls onSketchClicked
 * with the element's id and its typed data. The strip keeps only favourite courses and falls back
 * to the first ten elements when there are none. One padding value, derived from the screen width,
 * offsets both the header text and the strip so they start at the same inset.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.learn.ui.CourseForSchoolPager
import gartevo.sketchar.learn.ui.FavouriteCourseForSchoolPager
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.learn.ui.lessoncard.LessonCardFavourite
import gartevo.sketchar.shared.ui.LazyLoading
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium

@Composable
fun FavCoursesBlock(
    elements: SnapshotStateList<ItemForSchoolPager>,
    onSketchClicked: (id: Long, data: ItemData) -> Unit,
    OnTemplatesClicked: () -> Unit
) {
    // Centres a band of maxFeaturedWidth plus 16dp. For example, a 400dp screen with
    // maxFeaturedWidth at 300dp gives (400 - 300 - 16) / 2 = 42dp, and a narrower screen is
    // clamped to 0dp rather than going negative.
    val padding =
        maxOf((LocalConfiguration.current.screenWidthDp.dp - maxFeaturedWidth - 16.dp) / 2f, 0.dp)

    Column(
        Modifier,
        Arrangement.Top, Alignment.Start
    ) {
        Row(
            Modifier
                .noGlitchClickable { OnTemplatesClicked() },
            Arrangement.Start, Alignment.Top
        ) {
            // The fixed 12dp plus the computed inset matches the first card, which gets the
            // LazyRow start padding plus its own 12dp spacer.
            Text(
                text = stringResource(id = R.string.header_courses),
                Modifier
                    .padding(start = 12.dp)
                    .padding(start = padding),
                style = textP3medium
            )
            Spacer(modifier = Modifier.size(3.dp))

            // Scaling by -1 on both axes turns the back arrow by 180 degrees, so it points the
            // other way.
            Icon(
                painterResource(id = R.drawable.back_grey_arrow),
                "",
                modifier = Modifier
                    .size(20.dp)
                    .padding(all = 2.dp)
                    .scale(-1f),
                tint = grayMedium5
            )
            Spacer(modifier = Modifier.weight(1f))

        }
        Spacer(modifier = Modifier.size(12.dp))
        LazyLoading(500L, ready = true, readyTimeout = 6000L) {
            // Favourite courses only; without any, the first ten elements are shown
            val courses =
                elements.filter { element ->
                    when (element.data) {
                        is FavouriteCourseForSchoolPager -> true
                        else -> false
                    }
                }.toList().ifEmpty {
                    // With 25 elements and no favourites, subList(0, 10) is copied by toList into
                    // the first ten; with 7 elements all 7 are used.
                    if (elements.size > 10) {
                        elements.subList(0, 10)
                            .toList()
                    } else elements.toList()
                }
            LazyRow(contentPadding = PaddingValues(start = padding)) {
                // Compose requires these id keys to be unique within courses, so duplicate ids
                // would fail.
                items(
                    count = courses.size,
                    key = { index -> courses[index].id }
                ) { index ->
                    val element = courses[index]

                    // Renders elements whose data is FavouriteCourseForSchoolPager. The safe cast
                    // yields null for any other data type, so nothing is drawn in this block for
                    // them.
                    run {
                        ((element.data) as? FavouriteCourseForSchoolPager)?.apply {
                            Spacer(modifier = Modifier.size(12.dp))

                            // Because onClick runs inside apply, this is the cast data object, and
                            // the callback receives the typed course data.
                            LessonCardFavourite(
                                element.title,
                                imageId,
                                image2,
                                image3,
                                lessonsCount,
                                isNew,
                                onClick = { onSketchClicked(element.id, this) },
                                Modifier
                            )
                        }
                    }
                    // Covers fallback elements whose data is CourseForSchoolPager. An element that
                    // matches neither cast leaves an empty item in the row.
                    run {
                        ((element.data) as? CourseForSchoolPager)?.apply {
                            Spacer(modifier = Modifier.size(12.dp))

                            LessonCardFavourite(
                                element.title,
                                imageId,
                                image2,
                                image3,
                                lessonsCount,
                                isNew,
                                onClick = { onSketchClicked(element.id, this) },
                                Modifier
                            )
                        }
                    }
                }
            }
        }
    }
}
