/*
 * Renders the hub's templates block. A full-width header row calls OnTemplatesClicked when tapped,
 * and below it a horizontally scrolling LazyRow is fed directly from the elements state list. Each
 * item's id is both its lazy key and the value passed to onSketchClicked. Only items whose data is
 * a SketchForSchoolPager with at least five images appear as cards, and on tablets an extra 12dp
 * leading inset shifts both the title and the carousel.
 */
package gartevo.sketchar.hub.ui

import gartevo.sketchar.navigation.content.firstNonBlankOr
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.learn.ui.lessoncard.SketchCard
import gartevo.sketchar.learn.ui.SketchForSchoolPager
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.background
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
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.textP3mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * A header row that opens the templates, over a carousel with one sketch card per template section.
 */
@Composable
fun HubTemplatesContent(
    elements: SnapshotStateList<ItemForSchoolPager>,
    onSketchClicked: (Long) -> Unit,
    OnTemplatesClicked: () -> Unit,
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val isTablet    = SketcharTheme.localDeviceInfo.current.isTablet()
    // For example, on a tablet the title starts 30 + 12 = 42dp in and the first card 12dp in; on a
    // phone these are 30dp and 0dp.
    val horizontalPadding = if (isTablet) 12.dp else 0.dp

    Column {
        // The clickable modifier covers the whole full-width row, so a tap beside the title or
        // arrow also calls OnTemplatesClicked.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable(OnTemplatesClicked),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two chained start paddings add up: a fixed 30dp plus the device-dependent inset.
            Text(
                stringResource(R.string.hub_templates_title),
                Modifier.padding(start = 30.dp).padding(start = horizontalPadding),
                style = textP3mediumThemed,
            )
            Spacer(Modifier.size(3.dp))
            // scale(-1f) negates both axes, which turns the back-arrow drawable 180 degrees so it
            // points forward; its tint follows the theme's surface color.
            Icon(
                painterResource(gartevo.sketchar.R.drawable.back_grey_arrow),
                "",
                modifier = Modifier.size(20.dp).padding(2.dp).scale(-1f),
                tint = NavContentLocals.themeSurfaceColor(),
            )
        }
        Spacer(Modifier.size(12.dp))

        // Only a start content padding is set, and the gaps between cards come from each card's
        // own 12dp end padding.
        LazyRow(contentPadding = PaddingValues(start = horizontalPadding)
        ) {
            // Keys come from item ids, so ids must be unique across elements because LazyRow
            // rejects duplicate keys; reading the snapshot list here makes the row recompose when
            // the list changes.
            items(
                count = elements.size,
                key = { elements[it].id },
            ) { index ->
                val item = elements[index]
                // A failed cast yields null instead of throwing, so items of any other data type
                // still take a key but emit no content.
                val sketch = item.data as? SketchForSchoolPager
                // SketchCard shows exactly five thumbnails; a section with fewer is left out.
                if (sketch != null && sketch.images.size >= 5) {
                    // The card and each of its thumbnails open the template section.
                    SketchCard(
                        titleId = item.title,
                        imageId = sketch.images[0].thumbUrl,
                        imageId2 = sketch.images[1].thumbUrl,
                        imageId3 = sketch.images[2].thumbUrl,
                        imageId4 = sketch.images[3].thumbUrl,
                        imageId5 = sketch.images[4].thumbUrl,
                        onSectionClick = { onSketchClicked(item.id) },
                        onSketchClicked = { onSketchClicked(item.id) },
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .width(336.dp).height(227.dp)
                            .background(Color.White, RoundedCornerShape(24.dp)),
                    )
                }
            }
        }
    }
}

/** Resolves the display value for [m]; an empty string when [m] is null. */
@Composable
fun templateLabel(m: SketchImageData?): Any =
    if (m == null) "" else firstNonBlankOr(m.thumbUrl, m.darkThumbUrl, m.darkImageUrl)
