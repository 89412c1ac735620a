/*
 * Hands a contest id straight to the view model's leaders helper.
 */
package gartevo.sketchar.hub

internal suspend fun refreshContestIdAction(viewModel: HubViewModel, contestId: Long) {
    viewModel.leadersHelper.refreshContestId(contestId)
}
