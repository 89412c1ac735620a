/*
 * Renders the challenge archive part of the explore screen: a header link, then a horizontal strip
 * of up to ten contest cards read from a shared snapshot list. The header link reports its tap
 * through onUiEvent and then calls toTab, while each card's button sends an open-category event
 * built from its own contest. Cards read the list by index while they compose, so their contents
 * follow what the list holds at that time.
 */
package gartevo.sketchar.explorev3.ui.challenge_archive

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.Job

import gartevo.sketchar.R
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ui.featured.ArrowLinkButton
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.collab.toOneContestRoom
import gartevo.sketchar.shared.ui.AdaptiveVertText
import gartevo.sketchar.shared.ui.LazyLoading
import gartevo.sketchar.shared.ui.textP4mediumGray
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun ChallengeArchivePreview(
    challengeArchiveList: SnapshotStateList<FeedItem.Contest>,
    onUiEvent: (ExploreEvent) -> Unit,
    toTab: () -> Job,
) {
    ArrowLinkButton(
        R.drawable.explore_featured_challenge_icon,
        R.string.explore_tab_art_challenges_archive,
        {
            // The archive event is sent before the tab switch starts; the Job returned by toTab is
            // ignored, so the switch is not awaited.
            onUiEvent(ExploreEvent.GoToArchiveClick)
            toTab()
        }
    )

    // Only the card strip passes through LazyLoading; the header link above is composed outside
    // it.
    LazyLoading(500L, ready = false, readyTimeout = 0L) {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(9.dp)
        ) {
            // The count is capped at ten: 25 contests give 10 cards, 3 give 3, and an empty list
            // gives none.
            val n = challengeArchiveList.size
            // Keys are contest ids, and Compose lazy lists reject duplicate keys, so the ids among
            // the shown items must be unique. Each card is 134 dp wide and 134 / 0.6 ≈ 223 dp
            // tall. The clip comes before the background so the fill follows the 24 dp corners,
            // and the padding comes last so the color also covers it. A null contest color falls
            // back to light gray.
            items(
                count = minOf(10, n),
                key = { challengeArchiveList[it].id }
            ) { idx ->

                Column(
                    modifier = Modifier
                        .width(134.dp)
                        .aspectRatio(0.6f)
                        .clip(RoundedCornerShape(24.dp))
                        .animateItem()
                        .background(challengeArchiveList[idx].color?.let { Color(it) } ?: Color.LightGray)
                        .padding(18.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val imageUrl = challengeArchiveList[idx].imageUrl

                    Box(
                        modifier = Modifier.fillMaxHeight(0.5f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // An empty URL is replaced by a bundled drawable resource, so ImageLoader
                        // receives either a string or a resource id. The box takes half of the
                        // card's inner height, about (223 − 36) / 2 ≈ 94 dp.
                        ImageLoader(
                            imageUrl.ifEmpty { R.drawable.ar_settings_flashlight },
                            modifier = Modifier.fillMaxWidth(),
                            scale = ContentScale.Crop,
                            alignment = Alignment.TopCenter
                        )
                    }

                    // The weighted spacer takes the leftover height, keeping the image at the top
                    // and the title and button at the bottom.
                    Spacer(Modifier.weight(1f))

                    AdaptiveVertText(
                        text = challengeArchiveList[idx].name,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        style = textP4mediumGray
                    )

                    Spacer(Modifier.size(8.dp))

                    // ButtonColors takes the container, content, disabled container and disabled
                    // content colors in that order, which gives a white button with black text.
                    // The contest is converted to a room on each tap, not ahead of time.
                    Button(
                        onClick = { onUiEvent(ExploreEvent.OnOpenCategoryClicked(challengeArchiveList[idx].toOneContestRoom())) },
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonColors(Color.White, Color.Black, Color.LightGray, Color.DarkGray),
                        contentPadding = PaddingValues(start = 10.dp, top = 2.dp, end = 10.dp),
                        content = {
                            Text(stringResource(R.string.explore_go))
                        }
                    )
                }
            }
        }
    }
}
