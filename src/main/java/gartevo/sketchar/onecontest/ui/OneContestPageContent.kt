/*
 * Holds every value the contest screen needs and replays OneContestContent with them when invoked
 * with a composer. The constructor captures states, snapshot lists and callbacks once, and each
 * invoke passes the same objects again. Anything that differs between calls therefore comes from
 * those state holders and lists changing, not from new arguments.
 */
package gartevo.sketchar.onecontest.ui

import android.graphics.Bitmap
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.D0
import kotlinx.coroutines.flow.X0
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestState
import gartevo.sketchar.onecontest.OneContestViewModel

/**
 * Fields follow the exact positional order that OneContestContent takes. Adding or reordering one
 * means changing the call below as well. Several share a type, for example perYear, perYearD and
 * perMonth are all State<String>, so a swap would still compile.
 */
internal class OneContestPageContent(
    private val sharedTransitionScope: SharedTransitionScope,
    private val state: OneContestState,
    private val onEvent: (OneContestEvent) -> Unit,
    private val selectedTab: D0<OneContestViewModel.ContestTab>,
    private val tabs: SnapshotStateList<OneContestViewModel.ContestTab>,
    private val latestList: SnapshotStateList<FeedItem.PublicEntry>,
    private val mostlikedList: SnapshotStateList<FeedItem.PublicEntry>,
    private val resultsList: SnapshotStateList<FeedItem.PublicEntry>,
    private val selectedList: SnapshotStateList<Long>,
    private val isLoading: State<Boolean>,
    private val isLoadingInCenter: State<Boolean>,
    private val leadersFlow: State<List<ChallengeLeader>>,
    private val updatePopupVisible: MutableState<Boolean>,
    private val perYear: State<String>,
    private val perYearD: State<String>,
    private val perMonth: State<String>,
    private val bigBannerState: X0<LimitedOfferBigBannerState?>,
    private val bannerType: MutableState<OneContestViewModel.BannerType>,
    private val showPreviewDialog: MutableState<Boolean>,
    private val result: State<Bitmap?>,
    private val changed: Int,
    private val changed1: Int,
    private val default: Int,
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    /**
     * p2 is ignored. Only the first flag word, changed, gets its lowest bit set.
     * changed1 is passed unchanged, and default is passed as is.
     */
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        // Only bit 0 of the first flag word is forced on. A changed of 4 becomes 5, and an odd
        // value such as 5 stays 5. changed1 keeps its value whatever its low bit is.
        OneContestContent(
            sharedTransitionScope,
            state,
            onEvent,
            selectedTab,
            tabs,
            latestList,
            mostlikedList,
            resultsList,
            selectedList,
            isLoading,
            isLoadingInCenter,
            leadersFlow,
            updatePopupVisible,
            perYear,
            perYearD,
            perMonth,
            bigBannerState,
            bannerType,
            showPreviewDialog,
            result,
            p1,
            changed or 1,
            changed1,
            default,
        )
    }
}
