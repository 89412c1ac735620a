/*
 * Shows a tappable header row above a horizontally scrolling row of sketch cards built from
 * elements. Tapping the header calls OnTemplatesClicked, and tapping a card passes that item's id
 * to onSketchClicked. The header text and the card row are both shifted right by the same
 * width-based padding, so they stay aligned on wide screens. Reads of the SnapshotStateList inside
 * the lazy row let changes to the list update the cards.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.learn.ui.SketchForSchoolPager
import gartevo.sketchar.learn.ui.lessoncard.SketchCard
import gartevo.sketchar.shared.ui.grayMedium5
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium

@Composable
internal fun TemplatesBlock(
    elements: SnapshotStateList<ItemForSchoolPager>,
    onSketchClicked: (Long) -> Unit,
    OnTemplatesClicked: () -> Unit,
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Centres the content within maxHubWidth: the extra width beyond maxHubWidth plus 16dp is
    // split in half, and negative results are clamped to 0. For example, a screen 116dp wider than
    // maxHubWidth gives 50dp, and a narrower screen gives 0dp.
    val paddingForParticularScreenWidth =
        maxOf((screenWidth - maxHubWidth - 16.dp) / 2, 0.dp)

    // Mirrors the arrow horizontally
    val backArrowRotationDegree = -1f
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole full-width row is the tap target, not just the text and arrow.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .noGlitchClickable(
                    onClick = OnTemplatesClicked
                )
        ) {
            // The two padding calls add together, so the title starts 30dp past the centring
            // offset.
            Text(
                text = stringResource(R.string.hub_templates_title),
                modifier = Modifier
                    .padding(start = 30.dp)
                    .padding(start = paddingForParticularScreenWidth),
                style = textP3medium,
            )
            Spacer(modifier = Modifier.size(3.dp))
            Icon(
                painter = painterResource(id = R.drawable.back_grey_arrow),
                contentDescription = "",
                modifier = Modifier
                    .size(20.dp)
                    .padding(2.dp)
                    .scale(backArrowRotationDegree),
                tint = grayMedium5
            )
        }
        Spacer(modifier = Modifier.size(12.dp))
        // Uses the same centring offset as the title, so the first card lines up with the header
        // plus its own 12dp spacer.
        LazyRow(contentPadding = PaddingValues(start = paddingForParticularScreenWidth)) {
            // Items are keyed by id so that cards keep their state when the list changes. Ids must
            // be unique within elements.
            items(
                elements.size,
                key = {
                    elements[it].id
                }
            ) {
                val item = elements[it]
                // If the item's data is not a SketchForSchoolPager, sketch is null and every
                // thumbnail URL below falls back to an empty string.
                val sketch = item.data as? SketchForSchoolPager

                // The spacer comes before each card, so the first card is also indented by 12dp
                // and there is no gap after the last one.
                Spacer(Modifier.size(12.dp))

                // Up to five thumbnails are shown, and missing positions get an empty URL through
                // getOrNull. With three images, for example, thumbnailUrl4 and thumbnailUrl5 are
                // empty.
                SketchCard(
                    title = item.title,
                    thumbnailUrl1 = sketch?.images?.getOrNull(0)?.thumbUrl ?: "",
                    thumbnailUrl2 = sketch?.images?.getOrNull(1)?.thumbUrl ?: "",
                    thumbnailUrl3 = sketch?.images?.getOrNull(2)?.thumbUrl ?: "",
                    thumbnailUrl4 = sketch?.images?.getOrNull(3)?.thumbUrl ?: "",
                    thumbnailUrl5 = sketch?.images?.getOrNull(4)?.thumbUrl ?: "",
                    onCardClicked = { onSketchClicked(item.id) },
                    onShareClicked = {},
                    noIcons = false,
                    modifier = Modifier
                        .width(270.dp)
                        .height(190.dp)
                        .background(Color.White, shape = RoundedCornerShape(24.dp)),
                )
            }
        }
    }
}
