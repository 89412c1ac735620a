/*
 * Builds the scrollable hub screen as one pull-to-refresh column of sections (top bar, stories,
 * leaders, recent projects, an optional VR row, a clickable pro area, shortcut and lesson hubs,
 * templates). A refresh indicator and an optional centered loader are layered on top of that
 * column. Every user action becomes a HubAction or a related action object and goes up through the
 * single onUIEvent callback, so the screen itself holds only local UI state. Data arrives as
 * snapshot lists, Compose State values and one StateFlow, and reading them during composition
 * makes the affected sections recompose when they change.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.learn.ui.LessonHR
import gartevo.sketchar.navigation.content.ContentTheme
import gartevo.sketchar.navigation.content.LocalDimensions
import gartevo.sketchar.shared.ui.AnimatedBlock
import gartevo.sketchar.shared.ui.extension.navigationBarsPaddingIf
import gartevo.sketchar.shared.ui.sharedcomposables.CenteredLoader
import gartevo.sketchar.shared.ui.sharedcomposables.HubTopBar
import gartevo.sketchar.shared.ui.sharedcomposables.RefreshIndicator
import gartevo.sketchar.shared.ui.withClick

private const val HUB_BLOCK_DELAY = 300L
const val HUB_SHORTCUT_PREVIEWS_TABLET = 5
private const val TALL_TILE_RATIO = 1.3272728f

/**
 * Caps the width of the pro area in HubContent.
 */
val maxHubWidth = 1200.dp
val MAX_SQUARE_TILE = 220.dp
/**
 * Room for two square tiles at their 220dp maximum plus a 12dp gap between them: 220 * 2 + 12 =
 * 452dp.
 */
val maxHubShortcutWidth = MAX_SQUARE_TILE * 2 + 12.dp

private val TILE_TITLE_MAX = 16.sp

@Composable
fun ProButton(onProCLicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .withClick {
                onProCLicked.invoke()
            }
    )
}

/**
 * Section order is fixed from top to bottom, except the stories block, which moves. The VR row and
 * the pro area appear only while their State flags are true.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HubContent(
    onUIEvent: (HubAction) -> Unit,
    storyBanners: List<StoryBannerWithStories>,
    sketches: SnapshotStateList<LessonHR>,
    leadersFlow: StateFlow<List<ProjectMetaData>>,
    projects: SnapshotStateList<ProjectMetaData>,
    vrMedias: SnapshotStateList<VrMedia>,
    isVRActivated: State<Boolean>,
    streakState: State<Int>,
    isLoadingInCenter: MutableState<Boolean>,
    showProButton: State<Boolean> = mutableStateOf(true),
) {
    // A pull only sends Refresh through onUIEvent, and reloading the data is left to whoever
    // receives that event.
    val refreshing: Boolean by remember { mutableStateOf(false) }
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            onUIEvent.invoke(Refresh)
        },
    )
    // Later children of this Box are drawn above earlier ones, so the refresh indicator and the
    // centered loader overlay the scrolling content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState, true)
            .background(ContentTheme.colors.backgroundSecondary, RectangleShape)
            .navigationBarsPaddingIf(true)
    ) {
        // This Column scrolls vertically, so every section is composed at once rather than lazily.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            // animateContentSize animates height changes, such as the stories or the VR row
            // appearing or disappearing.
            Column(
                modifier = Modifier
                    .animateContentSize(),
                horizontalAlignment = Alignment.Start,
            ) {
                HubTopBar(
                    R.string.tabbar_create,
                    { onUIEvent.invoke(HubAction.OpenTutorials) },
                    streakState,
                    {},
                    { onUIEvent.invoke(HubAction.OpenProfile) },
                )
                // Tablets get the taller tile layout and wider horizontal padding.
                val isTallTile = LocalDimensions.current.isTablet
                val hasStories = storyBanners.isNotEmpty()
                // allSeen needs at least one banner and every banner flagged seen, and a null
                // banner counts as unseen. Example: three banners where one banner is null give
                // allSeen false, so the stories stay at the top. With an empty list allSeen is
                // false, and the top call renders nothing because hasStories is false.
                val allSeen = hasStories && storyBanners.all { it.banner?.isSeen == true }
                // Unseen stories are shown on top, fully seen ones move further down
                val stories: @Composable () -> Unit = {
                    if (hasStories) {
                        sketchMuzeStoriesItems(storyBanners, isTallTile) {
                            onUIEvent.invoke(HubAction.OpenStories(it))
                        }
                    }
                }
                // Exactly one of this call and the one below runs, so the stories appear once per
                // composition.
                if (!allSeen) {
                    stories()
                }
                // The label shows only while the Hawk key is absent. The flag is remembered for
                // this composition and read again from storage when the screen re-enters
                // composition. Dismissing it only clears the local flag here.
                val showOfflineLabel = remember { mutableStateOf(!Hawk.contains("projects_in_hub_clicked")) }
                OfflineLabel(showOfflineLabel) { showOfflineLabel.value = false }
                Spacer(
                    modifier = Modifier
                        .size(12.dp),
                )
                // collectAsState starts from the flow's current value and recomposes this section
                // on each new list.
                val leaderProjects = leadersFlow.collectAsState().value
                // Of the three AnimatedBlock calls, only the leaders block passes a visibility
                // flag, and that flag is tied to whether the list is non-empty.
                AnimatedBlock(
                    "leaders",
                    HUB_BLOCK_DELAY,
                    90,
                    { LeadersTitle(isTallTile) },
                    leaderProjects.isNotEmpty(),
                ) {
                    SketchleaderItems(leaderProjects, isTallTile) { onUIEvent(HubAction.SketchLeader(it)) }
                }
                Spacer(modifier = Modifier.size(12.dp))
                // zIndex 400 makes this box draw above its sibling sections in the Column wherever
                // they overlap.
                Box(modifier = Modifier.zIndex(400f)) {
                    AnimatedBlock(
                        "projects",
                        HUB_BLOCK_DELAY,
                        145,
                        { ProjectsTitle(isTallTile) },
                    ) {
                        // Opening a project or the full project list also hides the offline label,
                        // and every other action is passed through unchanged.
                        MyRecentProjectsItems(projects) { action ->
                            when (action) {
                                is OpenProject -> {
                                    onUIEvent.invoke(action)
                                    showOfflineLabel.value = false
                                }

                                OpenAllProjects -> {
                                    showOfflineLabel.value = false
                                    onUIEvent.invoke(action)
                                }
                                else -> onUIEvent.invoke(action)
                            }
                        }
                    }
                }
                // The spacer sits inside the condition, so no extra gap is left when VR is off.
                if (isVRActivated.value) {
                    Spacer(modifier = Modifier.size(12.dp))
                    models3dRecentItems(vrMedias) { onUIEvent.invoke(HubAction.OpenVrMedias) }
                }
                Spacer(modifier = Modifier.size(12.dp))
                // Padding is 24dp on tablets and 12dp otherwise, and the width is capped at
                // maxHubWidth.
                BoxWithConstraints(
                    modifier = Modifier
                        .padding(horizontal = if (isTallTile) 24.dp else 12.dp)
                        .widthIn(max = maxHubWidth),
                ) {
                    // showProButton defaults to a fresh true state, so callers that omit it always
                    // get the pro area.
                    if (showProButton.value) {
                        ProButton {
                            onUIEvent(OpenPlansBottomSheet)
                        }
                    }
                }
                Spacer(modifier = Modifier.size(12.dp))
                SketchDreamHub(
                    onSketchDream = { onUIEvent(HubAction.SketchDreamClicked) },
                    onAskClaude = { onUIEvent(HubAction.AskClaudeClicked) },
                    onAstre = { onUIEvent(HubAction.AstreClicked) },
                )
                Spacer(modifier = Modifier.size(12.dp))
                LessonTypeHub(
                    { onUIEvent(HubAction.LessonsClicked) },
                    { onUIEvent(HubAction.PracticeSelected) },
                )
                Spacer(modifier = Modifier.size(12.dp))
                // Fully seen stories are rendered here, below the lesson hubs, instead of at the
                // top.
                if (allSeen) {
                    stories()
                }
                Spacer(modifier = Modifier.size(12.dp))
                AnimatedBlock(
                    "templates",
                    HUB_BLOCK_DELAY,
                    222,
                    { TemplatesTitle(isTallTile) },
                ) {
                    // Template cards scroll horizontally and lazily inside the otherwise non-lazy
                    // column.
                    LazyRow {
                        lessonCardItems(sketches) { onUIEvent(HubAction.OpenSketch(it)) }
                    }
                }
                Spacer(modifier = Modifier.size(124.dp)) // Space at the bottom
            }
        }
        // Anchored at the top center and drawn above the scrolling column.
        RefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
        // Drawn last, so the loader covers all other content while the flag is true.
        if (isLoadingInCenter.value) {
            CenteredLoader()
        }
    }
}
