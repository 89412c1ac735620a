/*
 * Builds a composable lambda that renders the collab screen by handing every argument, unchanged
 * and under the same name, to CollabContent. Nothing is read from the state holders here. The
 * State, StateFlow and SnapshotStateList objects are passed as containers, so building the lambda
 * does not subscribe this scope to their values. The mutable holders (selectedTab,
 * updatePopupVisible, bannerType and showPreviewDialog) stay writable by the callee, and onEvent
 * is the one channel for user actions.
 */
package gartevo.sketchar.onecollab.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.base.table.room.entity.ChallengeLeader
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.onecollab.CollabAction
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.onecollab.CollabViewModel

/**
 * The returned lambda captures these exact holder instances. A caller that creates new holders
 * must call this again, or the lambda keeps using the old ones.
 */
@Composable
internal fun CollabScreenContent(
    state: CollabState,
    onEvent: (CollabAction) -> Unit,
    selectedTab: MutableStateFlow<CollabViewModel.CollabTab>,
    tabs: SnapshotStateList<CollabViewModel.CollabTab>,
    latestList: SnapshotStateList<FeedItem.PublicEntry>,
    mostlikedList: SnapshotStateList<FeedItem.PublicEntry>,
    resultsList: SnapshotStateList<FeedItem.PublicEntry>,
    selectedList: SnapshotStateList<Long>,
    isLoading: State<Boolean>,
    isLoadingInCenter: State<Boolean>,
    leadersFlow: State<List<ChallengeLeader>>,
    updatePopupVisible: MutableState<Boolean>,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>,
    bigBannerState: StateFlow<LimitedOfferBigBannerState>,
    bannerType: MutableState<CollabViewModel.BannerType>,
    showPreviewDialog: MutableState<Boolean>,
    result: State<Bitmap?>,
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
