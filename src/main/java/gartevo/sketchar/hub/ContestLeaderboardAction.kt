/*
 * Passes the contest id of an OnRefreshContestId event to the leaders helper.
 */
package gartevo.sketchar.hub

internal suspend fun contestLeaderboardAction(viewModel: HubViewModel, event: HubEvent) {
    event as HubEvent.OnRefreshContestId
    viewModel.leadersHelper.refreshContestId(event.contestId)
}
