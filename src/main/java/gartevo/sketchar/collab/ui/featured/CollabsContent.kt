/*
 * Builds the scrollable featured screen for collaborations inside a pull-to-refresh box whose
 * gesture and spinner both follow isLoading and send CollabEvent.Refresh. From top to bottom it
 * shows a header, an optional offline alert, a horizontal row holding at most one room, one
 * challenge and one featured collab, then three sections. Each section switches tab through the
 * suspend toTab, launched on a coroutine scope remembered by the screen. A paywall banner follows
 * while boughtState is false, and every user action leaves through the single onEvent callback.
 */
package gartevo.sketchar.collab.ui.featured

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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.NetworkUtils
import gartevo.sketchar.boughtState
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.navigation.content.AppTheme
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.maxContentWidth
import gartevo.sketchar.server.service.WebSocketGenerator
import gartevo.sketchar.shared.ui.DelayedSkeleton
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.extension.diagonalGradientBackground
import gartevo.sketchar.shared.ui.headlineTextStyle
import gartevo.sketchar.shared.ui.titleTextStyle
import gartevo.sketchar.shared.ui.sharedcomposables.NoInternetAlert
import gartevo.sketchar.shared.ui.sharedcomposables.PullRefreshIndicator
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

/**
 * Paywall card capped at the shared content width, with a title, subtitle, full-width image and
 * one button that calls onProClick. The spacers between parts are fixed sizes: 10, 10, 14 and then
 * 28dp below the button.
 */
@Composable
fun ProBanner(onProClick: () -> Unit) {
    Column(
        modifier = Modifier
            .background(NavContentLocals.colors.cardBackground, RoundedCornerShape(24.dp))
            .widthIn(max = maxContentWidth())
            .padding(top = 24.dp),
    ) {
        Text(
            text = stringResource(R.string.challenge_banner_title),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = headlineTextStyle().copy(lineHeight = 27.sp),
        )
        Spacer(Modifier.size(10.dp))
        Text(
            text = stringResource(R.string.challenge_banner_subtitle),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = bodyTextStyle(),
        )
        Spacer(Modifier.size(10.dp))
        ResourceImage(
            R.drawable.explore_featured_paywallbanner_image,
            Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        Spacer(Modifier.size(14.dp))
        // Modifier order matters here: after the 24dp horizontal padding comes fillMaxWidth, then
        // the 18dp clip, then the gradient, so the gradient is painted only inside the rounded
        // inset shape.
        Button(
            onClick = onProClick,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .height(56.dp)
                .padding(horizontal = 24.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .diagonalGradientBackground(),
            shape = RoundedCornerShape(18.dp),
            // transparent container so the gradient background shows through
            colors = ButtonColors(Color.Transparent, Color.White, Color.LightGray, Color.DarkGray),
            contentPadding = PaddingValues(start = 32.dp, top = 2.dp, end = 32.dp),
        ) {
            Text(text = stringResource(R.string.challenge_banner_button))
        }
        Spacer(Modifier.size(28.dp))
    }
}

/**
 * rooms, challenges and isLoading are snapshot state, so changes to them recompose this screen;
 * collabs and featuredCollabs are plain lists that update only when the caller passes new ones.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CollabsContent(
    collabs: List<FeedItem.Contest>,
    featuredCollabs: List<FeedItem.Contest>,
    challenges: SnapshotStateList<FeedItem.Contest>,
    rooms: SnapshotStateList<WebSocketGenerator.RoomData>,
    isLoading: State<Boolean>,
    onEvent: (CollabEvent) -> Unit,
    toTab: suspend (Int) -> Unit,
) {
    // isLoading.value is read on every recomposition, so the spinner stops only when the caller
    // clears that state. Pulling only emits Refresh and does not set loading itself.
    val pullRefreshState = rememberPullRefreshState(isLoading.value, { onEvent(CollabEvent.Refresh) })
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        // The scope is remembered across recompositions so section clicks can launch the suspend
        // toTab, which a plain click lambda cannot call.
        val coroutineScope = rememberCoroutineScope()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            Spacer(Modifier.size(78.dp))
            // Tablets get 24dp and phones 12dp; the same value pads the header, the placeholder
            // and the featured row so their edges line up.
            val horizontalPadding = if (LocalDeviceInfo.current.isTablet) 24.dp else 12.dp
            HotTodayHeader(horizontalPadding)
            Spacer(Modifier.size(12.dp))
            // The alert is considered only when rooms, collabs and featuredCollabs are all empty
            // and no load is running. Challenges are not part of this test.
            if (rooms.isEmpty() && collabs.isEmpty() && featuredCollabs.isEmpty() && !isLoading.value) {
                // Connectivity is checked during composition, so the alert changes only when
                // something else recomposes the screen. Its retry sends the same Refresh event as
                // a pull.
                if (!NetworkUtils.isNetworkAvailable(LocalContext.current)) {
                    NoInternetAlert({ onEvent(CollabEvent.Refresh) })
                }
            }

            // Takes the first element of each source in the fixed order room, challenge, collab,
            // giving zero to three cards. For example, no rooms, four challenges and two featured
            // collabs give [Challenge, Collab].
            val featuredItems = buildList<CollabSource> {
                if (rooms.isNotEmpty()) {
                    add(CollabSource.Room(rooms.first()))
                }

                if (challenges.isNotEmpty()) {
                    add(CollabSource.Challenge(challenges.first()))
                }

                if (featuredCollabs.isNotEmpty()) {
                    add(CollabSource.Collab(featuredCollabs.first()))
                }
            }

            // Whether any featured card exists is the flag passed here. It comes with a padded,
            // empty Box as the placeholder and the LazyRow as the content.
            DelayedSkeleton(
                300L,
                {
                    Box(
                        modifier = Modifier
                            .padding(horizontal = horizontalPadding)
                            .fillMaxWidth(),
                    )
                },
                featuredItems.isNotEmpty(),
                content = {
                    LazyRow(contentPadding = PaddingValues(horizontal = horizontalPadding)) {
                        // With no key given, cards are identified by position, so a change in
                        // which sources are present shifts the later cards.
                        items(featuredItems) { item ->
                            FeaturedCard(item, onEvent)
                        }
                    }
                },
            )
            Spacer(Modifier.size(25.dp))
            // Each section links to its own tab: challenges 1, rooms 2, collabs 3.
            ChallengesSection(challenges, onEvent) {
                coroutineScope.launch { toTab(1) }
            }
            Spacer(Modifier.size(25.dp))
            FeaturedRoomsSection.RoomsSection(rooms, onEvent) {
                coroutineScope.launch { toTab(2) }
            }
            Spacer(Modifier.size(25.dp))
            CollabListSection(collabs, onEvent) {
                coroutineScope.launch { toTab(3) }
            }

            // boughtState is collected during composition, so the banner is removed as soon as it
            // turns true.
            val bought by boughtState.collectAsState()
            if (!bought) {
                Spacer(Modifier.size(25.dp))
                ProBanner { onEvent(CollabEvent.Pro) }
            }
            // Extra 250dp of scroll room lets the last section move well up from the bottom edge.
            Spacer(Modifier.size(250.dp))
        }
        // Drawn after the Column inside the same Box, so it overlays the scrolling content at top
        // centre, 60dp down, within the space kept by the 78dp top spacer.
        PullRefreshIndicator(
            isLoading.value,
            pullRefreshState,
            Modifier
                .align(Alignment.TopCenter)
                .padding(top = 60.dp),
        )
    }
}

/**
 * A 24dp-high single row with a crown icon and a one-line title. The caller passes the padding so
 * the header matches the screen's horizontal inset.
 */
@Composable
fun HotTodayHeader(horizontalPadding: Dp) {
    Row(
        modifier = Modifier
            .height(24.dp)
            .padding(horizontal = horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResourceImage(R.drawable.contest_crown_icon)
        Spacer(Modifier.size(6.dp))
        Text(
            text = stringResource(R.string.multiplayer_hot_today),
            modifier = Modifier.padding(top = 2.dp),
            maxLines = 1,
            style = titleTextStyle(),
        )
    }
}
