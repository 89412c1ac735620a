/*
 * Adds one lesson card per entry of a snapshot list to a lazy row, each card showing the lesson
 * title and up to five preview items taken from its content. Tapping a card reports that lesson's
 * id through onSketchClicked.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.learn.ui.LessonContentT
import gartevo.sketchar.learn.ui.LessonHR
import gartevo.sketchar.learn.ui.lessoncard.LessonCard
import gartevo.sketchar.navigation.content.ContentTheme

internal fun LazyListScope.lessonCardItems(elements: SnapshotStateList<LessonHR>, onSketchClicked: (Long) -> Unit) {
    // Indexing the snapshot list by its size makes the row recompose when entries are added or
    // removed.
    items(elements.size) { index ->
        val lesson = elements[index]
        val c = lesson.content
        // Only LessonContentT content supplies previews, and any other content type leaves all
        // five slots fed with null.
        val content =
            if (c is LessonContentT) c
            else null
        // Puts a 12dp gap before each card.
        Spacer(modifier = Modifier.size(12.dp))
        val title = lesson.title

        // getOrNull fills slots past the end of response with null: a response of three entries
        // leaves the fourth and fifth slots null, and entries after the fifth are never shown.
        val firstItem = UpdateSketchItemsOnChanges(content?.response?.getOrNull(0))

        val secondItem = UpdateSketchItemsOnChanges(content?.response?.getOrNull(1))

        val thirdItem = UpdateSketchItemsOnChanges(content?.response?.getOrNull(2))

        val fourthItem = UpdateSketchItemsOnChanges(content?.response?.getOrNull(3))

        val fifthItem = UpdateSketchItemsOnChanges(content?.response?.getOrNull(4))

        // The card has a fixed 270 by 190dp size on a 24dp rounded background, and its click
        // passes lesson.id.
        LessonCard(
            title,
            firstItem,
            secondItem,
            thirdItem,
            fourthItem,
            fifthItem,
            { onSketchClicked(lesson.id) },
            {},
            false,
            Modifier
                .width(270.dp)
                .height(190.dp)
                .background(color = ContentTheme.colors.backgroundPrimary, shape = RoundedCornerShape(24.dp))
        )
    }
}
