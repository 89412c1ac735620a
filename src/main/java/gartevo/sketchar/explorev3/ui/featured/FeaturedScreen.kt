/*
 * Builds the Featured page of the Explore screen, a pull-to-refresh scrolling column that stacks a
 * featured-artist card, follow, category and challenge-archive previews, and a purchase banner.
 * Data comes in as Compose state holders owned by the caller. User actions go out only as
 * ExploreEvent values through onUiEvent. The "see all" links instead call the suspending toTab
 * inside a coroutine scope the screen remembers. The banner appears only while PurchaseState
 * reports nothing bought, and its button sends InvokeBilling. ArrowLinkButton is a header link row
 * made of an icon, a label and an arrow.
 */
package gartevo.sketchar.explorev3.ui.featured

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.PurchaseState
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.explorev3.ui.categories.CategoriesPreview
import gartevo.sketchar.explorev3.ui.challenge_archive.ChallengeArchivePreview
import gartevo.sketchar.explorev3.ui.follow.FollowSection
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.SkeletonLoader
import gartevo.sketchar.shared.ui.extension.diagonalGradientBackground
import gartevo.sketchar.shared.ui.sharedcomposables.PullRefreshIndicator
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.buttonTextStyle
import gartevo.sketchar.shared.ui.textP2mediumThemed
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because pullRefresh and rememberPullRefreshState are experimental Material
 * APIs. isLoading.value is read both for the refresh state and for the indicator, so both
 * recompose together when loading changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FeaturedContent(
    featuredArtist: MutableState<FeedItem.PublicEntry?>,
    followList: SnapshotStateList<FeedItem.PublicEntry>,
    categoriesList: SnapshotStateList<FeedItem.Contest>,
    challengeArchiveList: SnapshotStateList<FeedItem.Contest>,
    isLoading: State<Boolean>,
    onUiEvent: (ExploreEvent) -> Unit,
    toTab: suspend (ExploreViewModel.Tab) -> Unit
) {

        // refreshing follows isLoading, and a pull sends OnRefresh tagged "pullToRefresh". The
        // spinner stays up until the caller sets isLoading back to false, so a refresh that never
        // finishes leaves it showing.
        val pullRefreshState =
            rememberPullRefreshState(
                refreshing = isLoading.value,
                onRefresh = { onUiEvent(ExploreEvent.OnRefresh("pullToRefresh")) }
            )

        // The Box lets the indicator overlay the scrolling column, and because the indicator is
        // declared after the column it is drawn on top of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
        ) {
            // Tab switches are suspending, so they run in this scope
            val coroutineScope = rememberCoroutineScope()

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            ) {
                // This 60dp top gap matches the indicator's 60dp top padding, so the spinner sits
                // where the content begins.
                Spacer(Modifier.size(60.dp))
                SkeletonLoader(
                    "explore_artist", 300L, 240.dp, {}
                ) {
                    // The card gets the MutableState itself rather than its value, so the read,
                    // and any recomposition when the artist changes, happens inside the card.
                    FeaturedArtistCard(featuredArtist, onUiEvent)
                }

                Spacer(Modifier.size(25.dp))

                // Each preview gets its list, the event sink and a plain callback. The callback
                // launches toTab in the remembered scope because toTab suspends and a click lambda
                // cannot.
                FollowSection(
                    followList, onUiEvent,
                    { coroutineScope.launch { toTab(ExploreViewModel.Tab.FOLLOWING) } }
                )

                Spacer(Modifier.size(25.dp))

                CategoriesPreview(
                    categoriesList, onUiEvent,
                    { coroutineScope.launch { toTab(ExploreViewModel.Tab.CATEGORIES) } }
                )

                Spacer(Modifier.size(25.dp))

                ChallengeArchivePreview(
                    challengeArchiveList, onUiEvent,
                    { coroutineScope.launch { toTab(ExploreViewModel.Tab.ART_CHALLENGES_ARCHIVE) } }
                )

                Spacer(Modifier.size(25.dp))

                // collectAsState subscribes to the purchase flow, so once boughtState turns true
                // the banner is dropped on the next recomposition. The spacers around it stay in
                // place.
                if (!PurchaseState.boughtState.collectAsState().value) {
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                        ExploreBanner(onUiEvent = onUiEvent)
                    }
                }

                // These 120dp of trailing space let the last block scroll up past the bottom edge.
                Spacer(Modifier.size(120.dp))
            }

            PullRefreshIndicator(
                isLoading.value,
                pullRefreshState,
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 60.dp)
            )
        }

}

@Composable
fun ExploreBanner(
    onUiEvent: (ExploreEvent) -> Unit
) {
    // hGap is 12 on phones and 24 (12*2f) on tablets, and it is used as dp side padding. Tablets
    // also cap the banner width at maxBlockWidth.
    val isTablet = LocalDeviceInfo.current.isTablet()
    val hGap = if (isTablet) 12*2f else 12f
    // Modifier order matters here. The side padding comes before background, so the gap stays
    // outside the 24dp rounded surface, while the top padding comes after it and so falls inside
    // the surface.
    Column(
        Modifier
            .padding(start = hGap.dp, end = hGap.dp)
            .then(if (isTablet) Modifier.widthIn(max = SketcharTheme.maxBlockWidth) else Modifier)
            .background(NavContentLocals.themeOnSurfaceColor(), RoundedCornerShape(24.dp))
            .fillMaxWidth()
            .padding(top = 24.dp)
    )
    {
        Text(
            text = stringResource(id = R.string.explore_banner_title),
            Modifier.padding(horizontal = 24.dp),
            style = textP2mediumThemed.copy(lineHeight = 27.sp)
        )
        Spacer(Modifier.size(10.dp))

        Text(
            text = stringResource(id = R.string.explore_banner_subtitle),
            Modifier.padding(horizontal = 24.dp),
            style = textP5mediumThemed.copy(color = SketcharTheme.colors.labelSecondary)
        )
        Spacer(Modifier.size(10.dp))
        // FillWidth stretches the image to the banner's full width and derives its height from the
        // aspect ratio.
        ResourceImage(
            R.drawable.explore_featured_paywallbanner_image,
            Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Spacer(Modifier.size(14.dp))

        // The container colour is transparent so the gradient drawn by diagonalGradientBackground
        // shows through. The 24dp padding comes before fillMaxWidth and clip, so on a 360dp-wide
        // banner the rounded gradient is 312dp wide and 56dp tall.
        Button(
            onClick = { onUiEvent(ExploreEvent.InvokeBilling) },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(56f.dp)
                .padding(horizontal = 24f.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(18f.dp))
                .diagonalGradientBackground(),
            colors = ButtonColors(
                containerColor = Color.Transparent,
                contentColor = Color.White,
                disabledContainerColor = Color.Gray,
                disabledContentColor = Color.DarkGray
            ),
            shape = RoundedCornerShape(18f.dp),
            contentPadding = PaddingValues(start = 32.dp, top = 2.dp, end = 32.dp)
        ) {
            // Passing TextUnit.Unspecified keeps the letter spacing from buttonTextStyle rather
            // than overriding it.
            Text(
                text = stringResource(id = R.string.explore_card_learn_more),
                style = buttonTextStyle(),
                letterSpacing = TextUnit.Unspecified
            )
        }

        Spacer(Modifier.size(28.dp))
    }
}

@Composable
fun ArrowLinkButton(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onClick: () -> Unit
) {
    val isTablet = LocalDeviceInfo.current.isTablet()
    // The side padding is 12dp on phones and 24dp on tablets, the same doubling ExploreBanner
    // uses.
    val horizontalPadding: Dp = if (!isTablet) 12.dp else 24.dp

    // Padding is applied before throttledClickable, so the tap area covers only the icon, label
    // and arrow, not the side padding. The height is fixed at 24dp.
    Row(
        modifier = Modifier
            .height(24.dp)
            .padding(horizontal = horizontalPadding)
            .throttledClickable(onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResourceImage(iconRes)
        Spacer(Modifier.size(6.dp))

        Text(
            text = stringResource(textRes),
            modifier = Modifier.padding(top = 2.dp),
            maxLines = 1,
            style = textP4mediumThemed
        )
        Spacer(Modifier.size(6.dp))

        // The arrow is tinted with labelPrimary, so it follows the theme whatever colours the
        // drawable holds.
        Icon(
            painter = painterResource(id = R.drawable.arrow_white),
            contentDescription = "",
            tint = SketcharTheme.colors.labelPrimary
        )
    }
    // This spacer is emitted into the caller's layout after the Row, so every ArrowLinkButton adds
    // 12dp beyond itself along the parent's direction.
    Spacer(Modifier.size(12.dp))
}
