/*
 * Builds the Lessons block of the Learn screen: a header that triggers the templates action, then
 * a horizontal row of lesson cards capped at ten entries. Outside edit mode the row is wrapped in
 * DelayedSkeleton, which receives placeholder content and a ready flag tied to whether any items
 * exist. In edit mode the row is drawn at once. Card size and side padding come from shared
 * constants and device-dependent values.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import gartevo.sketchar.learn.ui.LessonForSchoolPager
import gartevo.sketchar.learn.ui.lessoncard.LessonCard
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.shared.ui.DelayedSkeleton
import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.learn.ui.ItemForSchoolPager

@Composable
fun LessonsSection(
    elements: SnapshotStateList<ItemForSchoolPager>,
    onSketchClicked: (Long, ItemData) -> Unit,
    OnTemplatesClicked: () -> Unit,
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
) {
    val isTablet = LocalDeviceInfo.current.isTablet
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Tablets get 24 dp of side padding and phones get 12 dp; the same value pads both the card
    // row and the skeleton placeholders.
    val horizontalPadding = if (isTablet) 24.dp else 12.dp
    Column(Modifier.fillMaxWidth()) {
        SectionHeader(
            iconRes = R.drawable.learn_ic_lessons,
            titleRes = R.string.header_lessons,
            showBack = true,
            editMode = editMode,
            dragHandleModifier = dragHandleModifier,
            onClick = OnTemplatesClicked,
        )
        Spacer(modifier = Modifier.size(12.dp))
        // Only the first ten elements are shown: with 14 elements the row gets indexes 0 to 9, and
        // with 6 it gets all 6. toList copies them into a plain list for the row.
        val items = if (elements.size > 10) elements.subList(0, 10).toList() else elements.toList()
        if (editMode) {
            // In edit mode the row is shown directly, without the delayed skeleton.
            LessonsRow(items, horizontalPadding, onSketchClicked)
        } else {
            DelayedSkeleton(
                delay = 300L,
                skeleton = { SkeletonPlaceholders(horizontalPadding) },
                ready = items.isNotEmpty(),
                content = { LessonsRow(items, horizontalPadding, onSketchClicked) },
            )
        }
    }
}

/** The lesson cards in a horizontally scrolling row; items that are not lessons draw nothing. */
@Composable
private fun LessonsRow(
    items: List<ItemForSchoolPager>,
    horizontalPadding: Dp,
    onSketchClicked: (Long, ItemData) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Item ids serve as LazyRow keys, so they must be unique among the shown items; the same
        // id is handed to onSketchClicked along with the lesson data.
        items(items, key = { it.id }) { item ->
            val data = item.data
            if (data is LessonForSchoolPager) {
                LessonCard(
                    titleId = item.title,
                    subtitleId = data.subtitle,
                    imageId = data.imageId,
                    skillName = data.difficultyName,
                    backgroundColor = data.difficultyColor,
                    isPro = data.isLocked,
                    isNew = data.isNew,
                    onClick = { onSketchClicked(item.id, data) },
                    modifier = Modifier.width(lessonCardWidth).height(lessonCardHeight),
                )
            }
        }
    }
}

private val LESSON_CARD_HEIGHT = 165.dp
private val LESSON_CARD_WIDTH = 336.dp

/**
 * Read-only accessors for the card size, which LessonsRow applies to every card: 336 dp wide by
 * 165 dp high.
 */
val lessonCardHeight: Dp
    get() = LESSON_CARD_HEIGHT
val lessonCardWidth: Dp
    get() = LESSON_CARD_WIDTH
