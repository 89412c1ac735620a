/*
 * Draws a horizontal row of lesson cards from the list held in the Ref, and skips any entry whose
 * data is not a LessonForSchoolPager. Each card takes its name from the wrapper entry and its
 * other fields from the lesson. A tap passes the wrapper's id and data to onSketchClicked.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref
import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.LessonForSchoolPager
import gartevo.sketchar.learn.ui.lessoncard.LessonCard
import gartevo.sketchar.navigation.content.thumbOrImagePreferringDarkTheme

/**
 * Горизонтальная лента мини-карточек уроков.
 */
@Composable
private fun FeaturedSketchesContent(
    paddingStart: Dp,
    elements: Ref.ObjectRef<List<ItemForSchoolPager>>,
    onSketchClicked: (Long, ItemData?) -> Unit
) {
    LazyRow(
        contentPadding = PaddingValues(start = paddingStart),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Size and each lookup read elements.element when composed. Ids are the item keys, so they
        // must be unique in the list, because LazyRow rejects duplicate keys.
        items(elements.element.size, key = { index -> elements.element[index].id }) {
            val itemData = elements.element[it]
            // A non-lesson entry still takes an index and a key but draws nothing.
            val item = itemData.data as? LessonForSchoolPager
            if (item != null) {
                val resource = itemData.title
                val descr = item.subtitle
                val image = item.imageId
                    .thumbOrImagePreferringDarkTheme(item.darkThumbUrl, item.darkImageUrl)
                val difficulty = item.difficultyName
                val difficultyColor = item.difficultyColor
                val isLocked = item.isLocked
                val isNew = item.isNew
                // Every card has the same fixed width of 336dp, whatever its text length.
                LessonCard(
                    name = resource,
                    description = descr,
                    imageId = image,
                    difficulty = difficulty,
                    difficultyColor = difficultyColor,
                    isLocked = isLocked,
                    isNew = isNew,
                    onClick = { onSketchClicked(itemData.id, itemData.data) },
                    modifier = Modifier.width(336.dp)
                )
            }
        }
    }
}
