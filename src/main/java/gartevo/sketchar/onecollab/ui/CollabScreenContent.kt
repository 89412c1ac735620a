package gartevo.sketchar.onecollab.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.F0
import androidx.compose.runtime.d2
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.D0
import kotlinx.coroutines.flow.X0
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.onecollab.CollabViewModel

/**
 * Nothing is composed until the caller invokes the returned lambda. Every argument is forwarded to
 * CollabContent unchanged and by name, so a new CollabContent parameter must be added here as
 * well. State holders are passed as objects rather than read values, so this wrapper reads no
 * state itself and never recomposes on their changes.
 */
@Composable
internal fun CollabScreenContent(
    state: CollabState,
    onEvent: (CollabAction) -> Unit,
    selectedTab: D0<CollabViewModel.CollabTab>,
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    latestList: SnapshotStateList<FeedItem.PublicEntry>,
    mostlikedList: SnapshotStateList<FeedItem.PublicEntry>,
    resultsList: SnapshotStateList<FeedItem.PublicEntry>,
    selectedList: SnapshotStateList<Long>,
    isLoading: d2<Boolean>,
    isLoadingInCenter: d2<Boolean>,
    leadersFlow: d2<List<ChallengeLeader>>,
    updatePopupVisible: F0<Boolean>,
    perYear: d2<String>,
    perYearD: d2<String>,
    perMonth: d2<String>,
    bigBannerState: X0<LimitedOfferBigBannerState>,
    bannerType: F0<CollabViewModel.BannerType>,
    showPreviewDialog: F0<Boolean>,
    result: d2<Bitmap?>,
): @Composable () -> Unit = {
    CollabContent(
        state = state,
        onEvent = onEvent,
        selectedTab = selectedTab,
        tabs = tabs,
        latestList = latestList,
        mostlikedList = mostlikedList,
        resultsList = resultsList,
        selectedList = selectedList,
        isLoading = isLoading,
        isLoadingInCenter = isLoadingInCenter,
        leadersFlow = leadersFlow,
        updatePopupVisible = updatePopupVisible,
        perYear = perYear,
        perYearD = perYearD,
        perMonth = perMonth,
        bigBannerState = bigBannerState,
        bannerType = bannerType,
        showPreviewDialog = showPreviewDialog,
        result = result,
    )
}
