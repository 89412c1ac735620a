/*
 * Renders the challenge archive section: a header link, then a horizontal row of contest cards.
 * ChallengeArchiveContent reads the contests from a SnapshotStateList, so changes to that list
 * recompose the row. While the list is empty, the shared skeleton row is shown instead. Taps on
 * the header or on a card's button go upward as ExploreEvent values through onUiEvent, and the
 * header also calls toTab.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.Job

import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ui.featured.ArrowLinkButton
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.SkeletonLoader
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent

/**
 * A width of 134dp with an aspect ratio of 0.6 gives a card about 223dp tall (134 / 0.6 ≈ 223.3).
 * That matches the skeleton and loader height.
 */
@Composable
internal fun ContestCard(
    contest: FeedItem.Contest,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before background, so the fill follows the 24dp rounded corners. padding comes
    // last, so the 18dp inset lies inside the colored area.
    Column(
        modifier =
            modifier
                .width(134.dp)
                .aspectRatio(0.6f)
                .clip(RoundedCornerShape(24.dp))
                // light gray when the contest has no color of its own
                .background(Color(contest.color ?: 0xFFCCCCCC.toInt()))
                .padding(18.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image box takes half of the card's inner height, after the padding. The weighted
        // spacer below absorbs the leftover space, which pushes the name and button to the bottom.
        Box(
            modifier = Modifier.fillMaxHeight(0.5f),
            contentAlignment = Alignment.TopStart,
        ) {
            // An empty imageUrl falls back to a bundled drawable, so ImageContent receives either
            // the URL string or a resource id.
            val imageModel = contest.imageUrl.ifEmpty { R.drawable.ar_settings_flashlight }
            ImageContent(imageModel, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
        }
        Spacer(Modifier.weight(1f))
        // A long name is cut to two lines and ends with an ellipsis.
        Text(
            text = contest.name,
            style = getTextP4mediumThemed().copy(color = NavContentColors.gray),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(
            Modifier
                .height(8.dp),
        )
        // Only 8dp of padding is taken on each side, which leaves the rest of the button width for
        // the auto-sizing label to fit into.
        Button(
            onClick = onClick,
            modifier = Modifier.height(30.dp),
            shape = RoundedCornerShape(12.dp),
            colors =
                ButtonColors(
                    containerColor = Color.White,
                    contentColor = Color.Black,
                    disabledContainerColor = Color.LightGray,
                    disabledContentColor = Color.DarkGray,
                ),
            border = BorderStroke(width = 1.dp, color = NavContentColors.gray.copy(alpha = .35f)),
            contentPadding = PaddingValues(start = 8.dp, top = 2.dp, end = 8.dp),
            content = ArchiveButtonSingletons.collabResultsTabLabel,
        )
    }
}

@Composable
internal fun ChallengeArchiveContent(
    challengeArchiveList: SnapshotStateList<FeedItem.Contest>,
    onUiEvent: (ExploreEvent) -> Unit,
    toTab: () -> Job,
) {
    // A header tap first reports OpenChallengesArchive and then calls toTab. The Job that toTab
    // returns is not kept.
    ArrowLinkButton(
        iconId = R.drawable.explore_featured_challenge_icon,
        titleId = R.string.explore_tab_art_challenges_archive,
        descriptionId = 0,
        onClick = {
            onUiEvent(ExploreEvent.OpenChallengesArchive)
            toTab()
        },
    )
    // Tablets get 24dp of side padding on the row instead of 12dp.
    val isTablet = LocalDeviceInfo.current.isTablet
    // The row counts as visible only once the list holds at least one contest. An empty list keeps
    // the skeleton on screen rather than showing an empty state.
    SkeletonLoader(
        key = "explore_archive",
        animationDurationMillis = 300L,
        height = 223.dp,
        skeletonContent = ArchiveButtonSingletons.archiveLoadingContent,
        isContentVisible = challengeArchiveList.isNotEmpty(),
    ) {
        LazyRow(
            contentPadding =
                PaddingValues(
                    horizontal = if (isTablet) 24.dp else 12.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(9.dp),
        ) {
            // Keying items by contest id lets LazyRow keep each card's state when the list
            // changes. Ids must be unique within the list, because LazyRow rejects duplicate keys.
            items(challengeArchiveList, key = { it.id }) { contest ->
                ContestCard(
                    contest,
                    onClick = { onUiEvent(ExploreEvent.OpenContest(contest)) },
                )
            }
        }
    }
}
