/*
 * Builds the upper part of a contest screen: a cover image at top end, title and timer,
 * leaderboard, an optional hint for an ended challenge, a description with logo, and a banner,
 * stacked in one column. While a value is blank or empty, a shimmer block of the same size takes
 * its place, so the layout barely shifts when data arrives. Every block below the cover image is
 * rendered in the shared-transition overlay with zIndex 1, above the image's zIndex 0, and applies
 * animateEnterExitWithDelay(scope). It must be called inside a SharedTransitionScope, with the
 * AnimatedContentScope of the screen's navigation transition passed as scope.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.onecontest.ui.HintDismissAction
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.content.maxContentWidth
import gartevo.sketchar.onecollab.ui.shimmerEffect
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.shared.ui.bodyTextStyle
import gartevo.sketchar.shared.ui.extension.SharedTransitionModifiers.sharedBoundsWithClip
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.contestlist.HideBanner
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestViewModel
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.animation.AnimatedContentScope
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

/**
 * Row clicks and author clicks from the leaderboard are forwarded through onEvent; bannerType,
 * bigBannerState and the three price strings go unchanged to BannerContent, and limitWidth decides
 * whether each centered block is capped by maxContentWidth().
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SharedTransitionScope.ContestContent(
    modifier: Modifier,
    state: OneContestState,
    leaders: State<List<ChallengeLeader>>,
    onEntryClick: (OneContestEvent) -> Unit,
    onAuthorClick: (OneContestEvent, String) -> Unit,
    scope: AnimatedContentScope,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>,
    bigBannerState: StateFlow<LimitedOfferBigBannerState>,
    bannerType: MutableState<OneContestViewModel.BannerType>,
    onEvent: (OneContestEvent) -> Unit,
    limitWidth: Boolean = false,
) {
    // Content is either capped to the maximum content width or spans the whole width
    val heightMod = if (limitWidth) Modifier.widthIn(max = maxContentWidth()) else Modifier.fillMaxWidth(1f)

    // Sections are laid out top to bottom in composition order, so the ended hint, when shown,
    // always sits between the leaderboard and the description.
    Column(modifier.fillMaxWidth(1f)) {
        // The outer box sizes itself to its largest child, so the 66dp gradient strip aligned to
        // its bottom lies behind the lower part of the leaderboard; with stops transparent,
        // background, background, the lower two thirds of the strip are solid.
        Box(Modifier.fillMaxWidth(1f), contentAlignment = Alignment.TopCenter) {
            // Fades the header area into the background color
            Box(
                Modifier
                    .fillMaxWidth(1f)
                    .height(66.dp)
                    .align(Alignment.BottomCenter)
                    .animateEnterExitWithDelay(scope)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                SketcharTheme.colors.backgroundPrimary,
                                SketcharTheme.colors.backgroundPrimary,
                            )
                        )
                    )
            )
            // The image and the title column share this box; the column is declared second, so it
            // is drawn on top of the image in normal layout.
            Box(heightMod) {
                // Both branches take the same 172x175dp slot at the top end; only the real image
                // carries the shared-bounds key built from state.id, so the transition pairs it
                // with an element using the same key, and the shimmer takes no part in it.
                if (!state.templateImage.isNullOrBlank()) ImageLoader(
                    url = state.templateImage,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(172.dp, 175.dp)
                        .align(Alignment.TopEnd)
                        .renderInSharedTransitionScopeOverlay(zIndexInOverlay = 0f)
                        .sharedBoundsWithClip(
                            "contest_image/${state.id}",
                            this@ContestContent,
                            scope,
                            SharedTransitionScope.ResizeMode.scaleToBounds(ContentScale.Fit, Alignment.Center),
                        )
                ) else Box(
                    Modifier
                        .padding(end = 12.dp)
                        .size(172.dp, 175.dp)
                        .align(Alignment.TopEnd)
                        .shimmerEffect()
                )

                Column(
                    Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 12.dp)
                ) {
                    TimerAndTitle(state.title, state.endDate, state.id, scope)
                    // The overlay zIndex 1 keeps the leaderboard above the image while the shared
                    // transition runs.
                    Box(
                        Modifier
                            .fillMaxWidth(1f)
                            .renderInSharedTransitionScopeOverlay(zIndexInOverlay = 1f)
                            .animateEnterExitWithDelay(scope)
                    ) {
                        // An empty list always yields the 66dp shimmer, so a list that has not
                        // arrived and a list with no entries look the same; a leader click sends
                        // its artworkId and an author click its id and name, both through onEvent.
                        if (leaders.value.isEmpty()) Box(
                            Modifier
                                .fillMaxWidth(1f)
                                .height(66.dp)
                                .clip(RoundedCornerShape(24.dp))
                                .shimmerEffect()
                        )
                        else LeaderboardList(
                            leaders,
                            { leader -> EntryClickLambda(onEvent)(leader.artworkId) },
                            { id, name -> LongStringEventForwarder(onEvent)(id, name) },
                        )
                    }
                }
            }
        }

        // endDate is compared in seconds after multiplying by 1000 to match epoch milliseconds;
        // for example endDate 100 becomes 100000 ms, and the hint appears once the clock reads
        // 100000 or more, so the exact end moment already counts as ended.
        if (state.type == FeedItem.ContestKind.CHALLENGE && state.endDate * 1000L <= System.currentTimeMillis()) {
            // Show a message that the challenge has ended
            val hide = remember {
                // The flag is read from Hawk once per entry into this branch; with nothing stored
                // the default false gives hide = true, and because remember sits inside the
                // condition, the state is discarded whenever the condition turns false.
                mutableStateOf(!Hawk.get("contest_challenge_ended_hint_hidden", false))
            }
            Box(
                Modifier
                    .fillMaxWidth(1f)
                    .renderInSharedTransitionScopeOverlay(zIndexInOverlay = 1f)
                    .animateEnterExitWithDelay(scope)
                    .background(SketcharTheme.colors.backgroundPrimary)
                    .padding(top = 12.dp),
                contentAlignment = Alignment.TopCenter,
            ) {
                // The same heightMod as the other blocks keeps the hint aligned with the content
                // width.
                HideBanner(hide, HintDismissAction, heightMod)
            }
        }

        // animateContentSize comes before background, so the background follows the animated
        // height when the subtitle replaces the placeholder lines or changes length.
        Box(
            Modifier
                .fillMaxWidth(1f)
                .renderInSharedTransitionScopeOverlay(zIndexInOverlay = 1f)
                .animateEnterExitWithDelay(scope)
                .animateContentSize()
                .background(SketcharTheme.colors.backgroundPrimary),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The 12dp horizontal padding plus the 12dp spacers at both ends give 24dp on each
            // side; the text gets whatever is left after the fixed 12+16+80+12 = 120dp of spacers
            // and logo.
            Row(heightMod.padding(horizontal = 12.dp, vertical = 18.dp)) {
                Spacer(Modifier.size(12.dp))
                // weight(1f, fill = true) makes the text or placeholder column take all the
                // remaining row width, so a long subtitle wraps instead of pushing the logo out.
                if (state.subtitle.isNotBlank()) Text(
                    state.subtitle,
                    Modifier.weight(1f, true),
                    style = bodyTextStyle().copy(
                        color = SketcharTheme.colors.labelPrimary,
                        lineHeight = 20.sp,
                    ),
                )
                else Column(Modifier.weight(1f, true)) {
                    // Placeholder lines while the description is not available
                    Box(
                        Modifier
                            .fillMaxWidth(0.95f)
                            .height(14.dp)
                            .shimmerEffect()
                    )
                    Spacer(Modifier.size(6.dp))
                    // Four 14dp bars at 95, 85, 90 and 60 percent width with three 6dp gaps give a
                    // 74dp placeholder.
                    Box(
                        Modifier
                            .fillMaxWidth(0.85f)
                            .height(14.dp)
                            .shimmerEffect()
                    )
                    Spacer(Modifier.size(6.dp))
                    Box(
                        Modifier
                            .fillMaxWidth(0.9f)
                            .height(14.dp)
                            .shimmerEffect()
                    )
                    Spacer(Modifier.size(6.dp))
                    Box(
                        Modifier
                            .fillMaxWidth(0.6f)
                            .height(14.dp)
                            .shimmerEffect()
                    )
                }
                Spacer(Modifier.size(16.dp))
                // The contest's logo is its background image (background_image_url). A blank one
                // keeps an 80dp shimmer slot, so the subtitle width does not change when it arrives.
                if (state.backgroundImage.isNotBlank()) ImageLoader(
                    url = state.backgroundImage,
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(10.dp))
                ) else Box(
                    Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .shimmerEffect()
                )
                Spacer(Modifier.size(12.dp))
            }
        }

        // The banner block keeps the same overlay layer, delayed enter/exit and background as the
        // blocks above, so it appears with them.
        Box(
            Modifier
                .fillMaxWidth(1f)
                .renderInSharedTransitionScopeOverlay(zIndexInOverlay = 1f)
                .animateEnterExitWithDelay(scope)
                .background(SketcharTheme.colors.backgroundPrimary),
            contentAlignment = Alignment.TopCenter,
        ) {
            Box(heightMod) {
                // The banner state flow, the selected banner type and the price strings are passed
                // through unchanged; this composable does not read them.
                BannerContent(bannerType, bigBannerState, perYear, perYearD, perMonth, onEvent)
            }
        }
    }
}
