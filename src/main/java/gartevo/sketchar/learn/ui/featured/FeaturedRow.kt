/*
 * Picks which course items to show in a horizontal lazy row and draws each one as a LessonCard.
 * The list to show is worked out again on every recomposition from the snapshot list. Each item's
 * data type decides which click callback its card gets, and items of any other data type render
 * nothing.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.learn.ui.FavouriteCourseForSchoolPager
import gartevo.sketchar.learn.ui.CourseForSchoolPager
import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.lessoncard.LessonCard
import gartevo.sketchar.navigation.content.firstNonBlankOr

/** Horizontal row of lesson cards: the favourite courses, or the first ten elements when there are none. */
@Composable
fun FeaturedRow(
    elements: SnapshotStateList<ItemForSchoolPager>,
    paddingStart: Dp,
    onSketchClicked: (Long, ItemData) -> Unit,
) {
    // Reading the SnapshotStateList here subscribes this composable to it, so adding or removing
    // elements recomposes the row and recomputes both lists.
    val favoriteItems = elements.filter { it.data is FavouriteCourseForSchoolPager }
    val items = favoriteItems.ifEmpty {
        // There is no cap when favourites exist. Otherwise 15 elements give indices 0 to 9, and 7
        // elements give all 7. toList copies, so the row never holds a live view of the state
        // list.
        if (elements.size > 10) elements.subList(0, 10).toList() else elements.toList()
    }
    LazyRow(
        contentPadding = PaddingValues(start = paddingStart),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(
            count = items.size,
            key = ElementKey(items),
        ) { index ->
            val item = items[index]
            // This is copied to a local so the is-checks below can smart-cast it.
            val data = item.data
            if (data is FavouriteCourseForSchoolPager) {
                // Each image slot falls back from the light field to the dark thumbnail and then
                // the dark image, in the argument order given to firstNonBlankOr.
                LessonCard(
                    title = item.title,
                    imageId = firstNonBlankOr(data.imageId, data.darkThumbUrl, data.darkImageUrl),
                    image2 = firstNonBlankOr(data.image2, data.darkThumbUrl2, data.darkImageUrl2),
                    image3 = firstNonBlankOr(data.image3, data.darkThumbUrl3, data.darkImageUrl3),
                    lessonsCount = data.lessonsCount,
                    isNew = data.isNew,
                    onClick = SketchClick(onSketchClicked, item, data),
                    modifier = Modifier,
                )
            }
            if (data is CourseForSchoolPager) {
                LessonCard(
                    title = item.title,
                    imageId = firstNonBlankOr(data.imageId, data.darkThumbUrl, data.darkImageUrl),
                    image2 = firstNonBlankOr(data.image2, data.darkThumbUrl2, data.darkImageUrl2),
                    image3 = firstNonBlankOr(data.image3, data.darkThumbUrl3, data.darkImageUrl3),
                    lessonsCount = data.lessonsCount,
                    isNew = data.isNew,
                    onClick = { onSketchClicked(item.id, data) },
                    modifier = Modifier,
                )
            }
        }
    }
}
