/*
 * Builds the featured courses section: a header that opens the courses tab, a spacer, then a
 * horizontal row of course cards. FeaturedCourses picks the padding from the screen size. In edit
 * mode it shows the row at once; otherwise it wraps the row in DelayedSkeleton, which is ready
 * only once the shared courses list is non-empty. Because courses is a SnapshotStateList, adding
 * items to it recomposes the section and switches from skeleton to cards. FeaturedItems draws one
 * fixed-height LessonCardFavourite per course and reports the clicked id and data through
 * onItemClick.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.LocalScreenSize
import gartevo.sketchar.shared.ui.DelayedSkeleton
import gartevo.sketchar.learn.ui.CourseForSchoolPager
import gartevo.sketchar.learn.ui.FavouriteCourseForSchoolPager
import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.lessoncard.LessonCardFavourite

/**
 * Fixed height of every card in the row; both card branches and getCardHeight read it, so changing
 * it changes all of them together.
 */
private val FAV_COURSE_CARD_HEIGHT = 294.dp

/**
 * Returns the same private height, so code outside this file can match the card size without
 * repeating 294.dp.
 */
fun getCardHeight(): Dp = FAV_COURSE_CARD_HEIGHT

/**
 * editMode and dragHandleModifier are passed straight to SectionHeader, onOpenTab runs when the
 * header is clicked, and onItemClick receives the clicked element's id and its data.
 */
@Composable
fun FeaturedCourses(
    courses: SnapshotStateList<ItemForSchoolPager>,
    onItemClick: (Long, ItemData) -> Unit,
    onOpenTab: () -> Unit,
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
) {
    // Read from a composition local, so this composable recomposes when the provided screen size
    // changes.
    val isLargeScreen = LocalScreenSize.current.isLarge
    // Larger screens get wider side padding
    val contentPadding = if (isLargeScreen) 24.dp else 12.dp

    Column {
        SectionHeader(
            iconRes = R.drawable.learn_ic_courses,
            titleRes = R.string.header_courses,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
            onClick = onOpenTab,
        )
        Spacer(Modifier.height(12.dp))

        // Edit mode skips the skeleton entirely, so the row is composed even while courses is
        // still empty.
        if (editMode) {
            FeaturedItems(courses, contentPadding, onItemClick)
        } else {
            // Otherwise real items count as ready only once courses is non-empty, with the
            // skeleton as placeholder until then.
            DelayedSkeleton(
                300L,
                skeleton = { SkeletonPlaceholders(contentPadding) },
                ready = courses.isNotEmpty(),
            ) {
                FeaturedItems(courses, contentPadding, onItemClick)
            }
        }
    }
}

/** Favourite courses in a row (the first ten courses when there are none), as FavCoursesBlock shows them. */
@Composable
private fun FeaturedItems(
    elements: List<ItemForSchoolPager>,
    contentPadding: Dp,
    onItemClick: (Long, ItemData) -> Unit,
) {
    // With 15 elements of which 2 are favourites, the row shows just those 2. With 0 favourites it
    // shows elements 0 to 9 whatever their type, and any non-course data among them draws nothing.
    val courses = elements.filter { it.data is FavouriteCourseForSchoolPager }
        .ifEmpty { elements.take(10) }
    // contentPadding insets the first and last cards from the edges while still letting cards
    // scroll into the padded area.
    LazyRow(
        contentPadding = PaddingValues(horizontal = contentPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Ids must be unique among the shown items because LazyRow rejects duplicate keys. The
        // keys also keep each card's state tied to its id when the list changes order.
        items(courses, key = { it.id }) { element ->
            when (val data = element.data) {
                is FavouriteCourseForSchoolPager -> LessonCardFavourite(
                    element.title, data.imageId, data.image2, data.image3, data.lessonsCount, data.isNew,
                    onClick = { onItemClick(element.id, data) },
                    Modifier.height(FAV_COURSE_CARD_HEIGHT),
                )
                is CourseForSchoolPager -> LessonCardFavourite(
                    element.title, data.imageId, data.image2, data.image3, data.lessonsCount, data.isNew,
                    onClick = { onItemClick(element.id, data) },
                    Modifier.height(FAV_COURSE_CARD_HEIGHT),
                )
                else -> {}
            }
        }
    }
}
