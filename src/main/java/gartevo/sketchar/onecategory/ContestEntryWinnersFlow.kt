/*
 * Fetches one page of a contest's winners from the Kotlin API and emits it; unlike the entry list,
 * it sends any id, including "-1".
 */
package gartevo.sketchar.onecategory

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.response.contests.ContestEntryWinnersListResponse

suspend fun LiveDataScope<ContestEntryWinnersListResponse>.contestEntryListWinnersFlow(viewModel: ContestViewModel, id: String, pageNumber: Int, sortBy:String) {
    val response = viewModel.repositoryKotlin.getСontestEntryListWinners(id, pageNumber, sortBy)
    emit(response)
}
