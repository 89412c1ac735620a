package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.LocalScreenSize
import gartevo.sketchar.shared.ui.DelayedSkeleton

/**
 * Fixed card height; getCardHeight exposes it so other code can size around a card.
 */
private val FAV_COURSE_CARD_HEIGHT = 294.dp

fun getCardHeight(): Dp = FAV_COURSE_CARD_HEIGHT

@Composable
fun FeaturedCoursesContent(
    elements: SnapshotStateList<Any?>,
    onSketchClicked: (Any?, Any?) -> Unit,
    OnTemplatesClicked: () -> Unit,
    editMode: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val isLargeScreen = LocalScreenSize.current.isLarge
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Larger screens get wider side padding
    val contentPadding = if (isLargeScreen) 24.dp else 12.dp

    Column {
        // The caller's modifier goes to the header, not the Column, and the header action shows
        // only in edit mode.
        SectionHeader(
            iconRes = R.drawable.learn_ic_courses,
            titleRes = R.string.header_courses,
            showIcon = true,
            onClick = OnTemplatesClicked,
            showAction = editMode,
            modifier = modifier,
        )
        Spacer(Modifier.height(12.dp))

        // Edit mode renders items straight away, even from an empty list, bypassing the skeleton.
        if (editMode) {
            FeaturedItems(elements, contentPadding, onSketchClicked)
        } else {
            // Otherwise real items count as visible only once elements is non-empty, with the
            // skeleton as placeholder until then.
            DelayedSkeleton(
                300L,
                placeholder = { FeaturedItemsSkeleton(contentPadding) },
                visible = elements.isNotEmpty(),
            ) {
                FeaturedItems(elements, contentPadding, onSketchClicked)
            }
        }
    }
}
