/*
 * Publishes a contest id to the view model, then has leaders refreshed.
 */
package gartevo.sketchar.onecategory

suspend fun refreshContestIdFlow(viewModel: ContestViewModel, contestId: Long) {
    viewModel.contestId.emit(contestId)
    viewModel.leadersHelper.refreshContestId(contestId)
}
