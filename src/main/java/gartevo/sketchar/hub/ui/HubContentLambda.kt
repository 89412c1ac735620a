/*
 * Stores every argument of one HubContent call so that call can be run again later with a fresh
 * Composer. The event callback, the story banners, the snapshot lists, the flow and the state
 * holders are kept as given. Each invoke passes them on unchanged, together with the saved flags.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.F0
import androidx.compose.runtime.d2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import kotlinx.coroutines.flow.X0
import gartevo.sketchar.base.SyncItem
import gartevo.sketchar.base.TimestampedItem
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.base.table.room.entity.StoryBannerWithStories
import gartevo.sketchar.hub.HubEvent
import gartevo.sketchar.learn.ui.ItemForSchoolPager
import gartevo.sketchar.shared.ui.sharedcomposables.StreakState

internal class HubContentLambda(
    private val onUIEvent: (HubEvent) -> Unit,
    private val storyBanners: List<StoryBannerWithStories>,
    private val sketches: SnapshotStateList<ItemForSchoolPager>,
    private val leadersFlow: X0<List<ChallengeLeader>>,
    private val projects: SnapshotStateList<TimestampedItem>,
    private val vrMedias: SnapshotStateList<SyncItem>,
    private val isVRActivated: d2<Boolean>,
    private val streakState: d2<StreakState>,
    private val isLoadingInCenter: F0<Boolean>,
    private val sketchifyAvailable: d2<Boolean>,
    private val changed: Int,
    private val defaultMask: Int
):
    Function2<Composer, Int, Unit> {
    /**
     * p1 is not read. The stored changed and defaultMask from the original call are used instead
     * of the flags supplied by whoever calls invoke.
     */
    override fun invoke(p0: Composer, p1: Int) {
        // Setting the lowest bit of changed before updateChangedFlags asks HubContent to treat
        // this call as forced, so it does not skip its body.
        HubContent(
            onUIEvent = onUIEvent,
            storyBanners = storyBanners,
            sketches = sketches,
            leadersFlow = leadersFlow,
            projects = projects,
            vrMedias = vrMedias,
            isVRActivated = isVRActivated,
            streakState = streakState,
            isLoadingInCenter = isLoadingInCenter,
            sketchifyAvailable = sketchifyAvailable,
            composer = p0,
            changed = updateChangedFlags(changed or 1),
            defaultMask = defaultMask,
        )
    }
}
