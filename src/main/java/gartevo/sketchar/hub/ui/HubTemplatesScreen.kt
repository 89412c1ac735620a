package gartevo.sketchar.hub.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.SketchImageData
import gartevo.sketchar.navigation.content.AppTheme
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.textP3mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * A header row that opens the templates, over a carousel showing a lesson card for items with a
 * sketch trigger and an empty tile for the rest.
 */
@Composable
fun HubTemplatesContent(
    elements: SnapshotStateList<ItemForSchoolPager>,
    onSketchClicked: (Long) -> Unit,
    OnTemplatesClicked: () -> Unit,
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val isTablet    = SketcharTheme.localDeviceInfo.current.isTablet()
    // Used for both the title and the carousel start, so tablets indent both by the same extra
    // 12dp.
    val horizontalPadding = if (isTablet) 12.dp else 0.dp

    Column {
        // The whole row, both title and arrow, fires OnTemplatesClicked.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable(OnTemplatesClicked),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two start paddings add up: 30dp on phones, 42dp on tablets.
            Text(
                stringResource(R.string.hub_templates_title),
                Modifier.padding(start = 30.dp).padding(start = horizontalPadding),
                style = textP3mediumThemed(),
            )
            Spacer(Modifier.size(3.dp))
            // scale(-1f) flips the back arrow on both axes, so it points the other way.
            Icon(
                painterResource(gartevo.sketchar.R.drawable.back_grey_arrow),
                "",
                modifier = Modifier.size(20.dp).padding(2.dp).scale(-1f),
                tint = AppTheme.themeSurfaceColor(),
            )
        }
        // This spacer separates the header row from the carousel.
        Spacer(Modifier.size(12.dp))

        LazyRow(contentPadding = PaddingValues(start = horizontalPadding)
        ) {
            items(
                count           = elements.size,
                key             = { elements[it].triggerForSketch != null },
            ) { index ->
                val item = elements[index]
                val sketch = item.triggerForSketch

                if (sketch != null) {
                    LessonCardItem(elements, onSketchClicked)
                } else {
                        HubCarouselTemplatesEmptyTile()
                }
            }
        }
    }
}

/** Resolves the display value for [m]; an empty string when [m] is null. */
@Composable
fun templateLabel(m: SketchImageData?): Any =
    if (m == null) "" else SketcharTheme.firstNonBlankOr(m.thumbUrl, m.darkThumbUrl, m.darkImageUrl)
