/*
 * Builds the Create tab as one vertically scrolling column inside a full-size Box, and turns every
 * block's clicks into HubEvent values sent through the single onUIEvent callback. Lists arrive as
 * snapshot lists and flags as State objects read during composition, so changes to them recompose
 * the column; the leaders come from a StateFlow collected in place. The only state created here is
 * the first-project flag, read from Hawk once and shared with ProjectsCard, where both the card's
 * message and its More click pass it to DismissFirstProjectMessage.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.hub.HubEvent
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.shared.ui.sharedcomposables.LoaderInCenter
import gartevo.sketchar.shared.ui.sharedcomposables.StreakBadge
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState

/**
 * The hub's Create tab: header, stories, the create tiles, AR drawing, projects (and 3D models once
 * VR is activated), templates, other tools and the leaderboard, with the center loader on top.
 * Every click goes out as a [HubEvent] through [onUIEvent].
 */
@Composable
internal fun HubContent(
    onUIEvent: (HubEvent) -> Unit,
    storyBanners: List<StoryBannerWithStories>,
    sketches: SnapshotStateList<ItemForSchoolPager>,
    leadersFlow: StateFlow<List<ChallengeLeader>>,
    projects: SnapshotStateList<FeedItem.TimestampedItem>,
    vrMedias: SnapshotStateList<FeedItem.SyncItem>,
    isVRActivated: State<Boolean>,
    streakState: State<StreakState>,
    isLoadingInCenter: MutableState<Boolean>,
    sketchifyAvailable: State<Boolean>,
) {
    // The same value pads the streak badge, the adaptive tiles, the projects card and the VR card,
    // so these blocks line up: 24dp on tablets, 12dp on phones.
    val isTablet = LocalDeviceInfo.current.isTablet
    val sidePadding = if (isTablet) 24.dp else 12.dp
    // Shown until the first projects click stores "projects_in_hub_clicked" in Hawk.
    val firstProjectMessageShow = remember { mutableStateOf(!Hawk.contains("projects_in_hub_clicked")) }
    Box(modifier = Modifier.fillMaxSize()) {
        // fillMaxWidth together with CenterHorizontally centres the blocks that widthIn caps at
        // maxHubWidth when the screen is wider than that.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            HubHeader(onProCLicked = { onUIEvent(HubEvent.OnStartDrawing) })
            Box(modifier = Modifier.fillMaxWidth().widthIn(max = maxHubWidth).padding(horizontal = sidePadding)) {
                // Keying remember on onUIEvent keeps one OpenUIEventLambda instance while the
                // callback is unchanged, so StreakBadge gets a stable click parameter. The badge
                // gets the State itself and reads its value.
                StreakBadge(onStreakClick = remember(onUIEvent) { OpenUIEventLambda(onUIEvent) }, state = streakState)
            }
            StoryBannersContent(storyBanners.isNotEmpty(), storyBanners, onUIEvent)
            Spacer(modifier = Modifier.size(12.dp))
            BoxWithConstraints(modifier = Modifier.padding(horizontal = sidePadding).widthIn(max = maxHubWidth)) {
                // The remembered HubAdaptiveContent is invoked with this BoxWithConstraints scope,
                // so it can read the available width. It is keyed on the State object and not on
                // its value, so a flip of sketchifyAvailable does not rebuild it.
                remember(sketchifyAvailable, onUIEvent) { HubAdaptiveContent(sketchifyAvailable, onUIEvent) }(this)
            }
            Spacer(modifier = Modifier.size(12.dp))
            ArDrawingBlock(
                onArClick = { onUIEvent(HubEvent.OnNewProject) },
                onWallViewClick = { onUIEvent(HubEvent.OnRefresh) },
                onVrClick = { onUIEvent(HubEvent.OnViewVRClick) },
            )
            Spacer(modifier = Modifier.size(12.dp))
            Box(modifier = Modifier.padding(horizontal = sidePadding).widthIn(max = maxHubWidth)) {
                ProjectsCard(
                    projects = projects,
                    firstProjectMessageShow = firstProjectMessageShow,
                    onMoreClick = {
                        // Opening the projects also dismisses the first-project message for good.
                        DismissFirstProjectMessage(firstProjectMessageShow)()
                        onUIEvent(HubEvent.OnHelpClick)
                    },
                    onProjectClick = { id -> onUIEvent(HubEvent.OnProjectOpen(id)) },
                )
            }
            // While the flag is false, neither the spacer nor the card is composed, so no empty
            // gap is left.
            if (isVRActivated.value) {
                Spacer(modifier = Modifier.size(12.dp))
                // A VR item with no imageUl gives an empty string, which ShortcutCard draws as an
                // empty slot. Only the first three entries show, and no preview click is given.
                ShortcutCard(
                    title = stringResource(R.string.hub_projects_page_filter_vr),
                    previews = vrMedias.map { it.imageUl.orEmpty() },
                    modifier = Modifier.padding(horizontal = sidePadding).fillMaxWidth(),
                    onClick = { onUIEvent(HubEvent.OnVRShowAll) },
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
            // Both handlers are remembered per onUIEvent, the same way as the streak click.
            HubTemplatesContent(
                elements = sketches,
                onSketchClicked = remember(onUIEvent) { ForwardLongUIEvent(onUIEvent) },
                OnTemplatesClicked = remember(onUIEvent) { EmitDefaultUIEvent(onUIEvent) },
            )
            Spacer(modifier = Modifier.size(12.dp))
            OtherToolsBlock(
                onPixelClick = { onUIEvent(HubEvent.OnDismiss) },
                onZenClick = { onUIEvent(HubEvent.OnDragStart) },
            )
            // collectAsState starts from the StateFlow's current value, so the first frame already
            // has the leaders.
            val leaders = leadersFlow.collectAsState().value
            if (leaders.isNotEmpty()) {
                Spacer(modifier = Modifier.size(12.dp))
                // Leaders without an artworkThumb are dropped: 5 leaders with 2 missing thumbs
                // give 3 URLs.
                LeaderboardBlock(
                    imgUrls = leaders.mapNotNull { it.artworkThumb },
                    onClick = { onUIEvent(HubEvent.OnQuickClick) },
                )
            }
            // Leaves room at the bottom so the last block can scroll clear of the tab bar.
            Spacer(modifier = Modifier.size(124.dp))
        }
        // Emitted last, so the loader covers the content while isLoadingInCenter is true.
        if (isLoadingInCenter.value) {
            LoaderInCenter()
        }
    }
}
