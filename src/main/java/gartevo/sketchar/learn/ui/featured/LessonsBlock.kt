/*
 * Renders a lessons section: a clickable header that calls OnTemplatesClicked, then a horizontal
 * row of lesson cards. LessonsBlock copies at most the first ten entries of the snapshot list. It
 * draws a card only for entries whose data is LessonForSchoolPager. The header text and the first
 * card share a start offset that is derived from the screen width minus maxFeaturedWidth. Tapping
 * a card passes that entry's id and data to onSketchClicked.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.ItemData
import gartevo.sketchar.learn.ui.LessonForSchoolPager
import gartevo.sketchar.learn.ui.lessoncard.LessonCard
import gartevo.sketchar.shared.ui.LazyLoading
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium

@Composable
fun LessonsBlock(
    elements: SnapshotStateList<ItemForSchoolPager>,
    onSketchClicked: (lessonId: Long, data: ItemData) -> Unit,
    OnTemplatesClicked: () -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // This can be negative when the screen is narrower than maxFeaturedWidth plus 16dp, so the
    // border below is clamped.
    val rightInsert = screenWidth - maxFeaturedWidth
    // Only the first lessons are shown in the row
    val lastItems = 10
    // Half of the leftover width beyond 16dp, never below zero. For example, a rightInsert of 56dp
    // gives (56 - 16) / 2 = 20dp, and a rightInsert of 10dp gives 0dp.
    val scrollBorderWidth = maxOf((rightInsert - 16.dp) / 2, 0.dp)
    // toList makes a plain copy, so the items block indexes a stable list even if the state list
    // changes later. With ten or fewer entries, the whole list is copied.
    val elementsLastLessons = if (elements.size > lastItems) {
        elements.subList(0, lastItems).toList()
    } else {
        elements.toList()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole header row, both text and arrow, is the tap target for the templates callback.
        Row(
            modifier = Modifier.noGlitchClickable { OnTemplatesClicked() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.header_lessons),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .padding(start = scrollBorderWidth),
                style = textP3medium
            )
            Spacer(modifier = Modifier.size(3.dp))
            Icon(
                painterResource(R.drawable.back_grey_arrow),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .padding(2.dp)
                    .scale(-1f),
                tint = grayMedium5
            )
        }
        Spacer(modifier = Modifier.size(12.dp))
        LazyLoading(delayedFrames = 800L) {
            LazyRow(
                contentPadding = PaddingValues(start = scrollBorderWidth)
            ) {
                items(
                    count = elementsLastLessons.size,
                    key = { index -> elementsLastLessons[index].id }) { index ->
                    val itemPager = elementsLastLessons[index]
                    val data = itemPager.data
                    // Non-lesson entries still take a keyed slot in the row but render nothing.
                    if (data is LessonForSchoolPager) {
                        Spacer(modifier = Modifier.size(12.dp)) // Левый отступ
                        LessonCard(
                            title = itemPager.title,
                            subtitle = data.subtitle,
                            imageId = data.imageId,
                            difficultyName = data.difficultyName,
                            difficultyColor = data.difficultyColor,
                            isLocked = data.isLocked,
                            isNew = data.isNew,
                            onClick = { onSketchClicked(itemPager.id, itemPager.data) },
                            modifier = Modifier,
                        )
                    }
                }
            }
        }
    }
}
