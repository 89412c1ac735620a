/*
 * Receives each OneContestEvent from a flow and dispatches it to work on the contest view model,
 * which holds the state touched here: tabs, the selected tab, paging sources, loading flags and
 * the list of selected entry ids. Most branches update that state or forward to view model
 * methods, while the collab submission and contest deletion branches also call the server API and
 * the local db. Some branches emit follow-up events back into the view model's eventFlow, so this
 * collector can produce events that it later receives itself. Each emit suspends until its branch
 * finishes, including network calls and a fixed delay.
 */
package gartevo.sketchar.onecontest

import gartevo.sketchar.shared.datalist.reloadCurrentPage
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import gartevo.sketchar.base.Logger
import gartevo.sketchar.base.FeedItem.ContestKind
import gartevo.sketchar.collab.result.CollabResultImages
import gartevo.sketchar.server.query.CollabResult
import gartevo.sketchar.shared.datalist.DataListSource

internal class OneContestEventCollector(private val viewModel: OneContestViewModel) :
    FlowCollector<OneContestEvent> {

    override suspend fun emit(value: OneContestEvent) {
        viewModel.handleEvent(event = value)
    }

    /**
     * Written as an extension so the branches read view model members directly; every event is
     * logged before dispatch, and events no branch names fall through to the empty else.
     */
    private suspend fun OneContestViewModel.handleEvent(event: OneContestEvent) {
        Logger.logDebug("OneContestEvent occurred", event.toString())
        when (event) {

            OneContestEvent.Cancel -> {
                getCurrentSource().loadMore()
            }

            is OneContestEvent.ContestIdsSelected -> {
                // The centre spinner covers conversion, upload and submission; it is cleared
                // further down only when those steps return normally.
                isLoadingInCenter.value = true
                val file = convertBitmapOnIo(bitmap = contestResult.value)
                // The temporary file is deleted in finally, so it is removed whether the upload
                // returns or throws; a thrown error still propagates out of emit.
                val uploadResponse = try {
                    sketchARApiKotlin.uploadFiles(arrayListOf(file), null)
                } finally {
                    file.delete()
                }
                // Only the first uploaded file's storage name is used; with no data or no name
                // nothing is submitted, but the reload and tab handling below still run.
                val storageName = uploadResponse.data?.firstOrNull()?.storageName
                if (storageName != null) {
                    sketchARApiKotlin.submitCollabResult(
                        contestId,
                        CollabResult(contestSelectedList.toMutableList(), storageName)
                    )
                }
                isLoadingInCenter.value = false
                // Emission is held for 1.5 seconds before the preview is hidden and the result
                // list restarts from page 0.
                delay(1500L)
                showPreviewResult.value = false
                contestResultSource.reload(0)
                // The Result tab is added at most once and only when the first page has items,
                // and it is selected only when present.
                if (contestResultSource.totalElements.value > 0) {
                    val resultTab = OneContestViewModel.ContestTab.Result
                    if (!tabs.contains(resultTab)) {
                        tabs.add(resultTab)
                    }
                }
                if (tabs.contains(OneContestViewModel.ContestTab.Result)) {
                    selectedTab.value = OneContestViewModel.ContestTab.Result
                }
            }

            is OneContestEvent.EntryClicked -> {
                // the entry is removed from the current tab's list; for Latest and MostLiked the other tab is reloaded
                when (selectedTab.value) {
                    OneContestViewModel.ContestTab.Result -> {
                        contestResultSource.deleteElement(event.contestEntryId)
                        reloadCurrentPage(contestResultSource)
                    }

                    OneContestViewModel.ContestTab.Latest -> {
                        contestLatestSource.deleteElement(event.contestEntryId)
                        reloadCurrentPage(contestMostLikedSource)
                    }

                    OneContestViewModel.ContestTab.MostLiked -> {
                        contestMostLikedSource.deleteElement(event.contestEntryId)
                        reloadCurrentPage(contestLatestSource)
                    }

                    else -> {}
                }
            }

            is OneContestEvent.EntryDeleted -> {
                analyticsHelper.trackSimpleEvent("weekly_challenge_leaderboard_tapped")
            }

            is OneContestEvent.LikeToggled -> performEntryAction(event, db)

            // the like area in the toolbar (LikeShareBar)
            OneContestEvent.ShowContent -> toggleLike()

            is OneContestEvent.ReportRequested -> {
                // Toggles membership: an id already present is removed, otherwise it is appended,
                // so a repeated event undoes the previous one; list order is the selection order
                // used by ResultReceived and by the submitted CollabResult.
                val list = contestSelectedList
                if (list.contains(event.id)) {
                    list.remove(event.id)
                } else {
                    list.add(event.id)
                }
            }

            OneContestEvent.ShowDetails -> {
                // Restarts the active tab's source at page 0, whereas LoadMore and MoreClicked
                // append the next page.
                getCurrentSource().reload(0)
            }

            OneContestEvent.DeleteContest -> {
                val response = sketchARApiKotlin.deleteContest(state.value.id)
                // The local contest is removed only after the server reports no error; the
                // screen is then closed (Refresh is the event that dismisses it), emitted from
                // viewModelScope, not from this collector's coroutine.
                if (response.error == null) {
                    db.deleteContest(state.value.id)
                    viewModelScope.launch { eventFlow.emit(OneContestEvent.Refresh) }
                }
            }

            OneContestEvent.SubmitClicked,
            OneContestEvent.OnJoinClicked -> {
                onParticipateTapped()
            }

            OneContestEvent.MoreClicked,
            is OneContestEvent.LoadMore -> {
                getCurrentSource().loadMore()
            }

            OneContestEvent.OnUpdateClick -> {
                updatePopupVisible.value = false
            }

            is OneContestEvent.ResultReceived -> {
                isLoadingInCenter.value = true
                // Image URLs are looked up in the Latest source by selected id, in selection
                // order; an id not found there yields an empty string, so the list keeps one slot
                // per selected id.
                val bitmap = CollabResultImages.renderBitmaps(
                    event.resultType,
                    contestSelectedList.map { id ->
                        contestLatestSource.list.find { post -> post.id == id }?.fullImageUrl
                            ?: ""
                    }.toList()
                )
                // A null render leaves the previous contestResult unchanged; the spinner is
                // cleared either way.
                bitmap?.let {
                    contestResult.value = it
                }
                isLoadingInCenter.value = false
            }

            is OneContestEvent.UserSelected -> {
                // A null username is forwarded as an empty string through eventFlow.
                eventFlow.emit(OneContestEvent.UsernameChanged(event.username ?: ""))
            }

            is OneContestEvent.ShowError -> {
                // The contest subtitle is the default text. Example: message "See [link]" with
                // subtitle "abc" gives "See abc"; a non-blank message without the marker replaces
                // the subtitle; a blank message keeps the subtitle.
                var shardLink = state.value.subtitle
                if (event.message.isNotBlank() && event.message.contains("[link]")) {
                    shardLink = event.message.replace("[link]", shardLink)
                } else if (event.message.isNotBlank()) {
                    shardLink = event.message
                }

                if (state.value.type == ContestKind.CHALLENGE) {
                    analyticsHelper.trackParamEvent(
                        "sharing_weekly_challenge_tapped",
                        "weekly_challenge_analytics_name",
                        weeklyChallengeAnalyticsName()
                    )
                }
                // Nothing is shown when the resulting text is blank, as with a blank message and a
                // blank subtitle; the challenge analytics event above is still tracked.
                if (shardLink.isNotBlank()) {
                    eventFlow.emit(OneContestEvent.ShowMessage(shardLink))
                }
            }

            is OneContestEvent.VisibleEntriesChanged -> {
                // Hands the visible entries to markEntriesViewed unchanged.
                markEntriesViewed(event.entries)
            }

            else -> {}
        }
    }
}
