/*
 * Emits one page of a contest's entries into a LiveData builder, or an INVALID_INPUT response
 * without any request when id is the "-1" sentinel.
 */
package gartevo.sketchar.onecategory

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.response.contests.ContestEntryListResponse
import gartevo.sketchar.server.ErrorType

suspend fun LiveDataScope<ContestEntryListResponse>.contestEntryListFlow(id: String, viewModel: ContestViewModel, pageNumber: Int, sortBy:String) {
    if (id != "-1") {
        val response = viewModel.repositoryKotlin.getСontestEntryList(id, pageNumber, sortBy)
        emit(response)
    } else {
        val response = ContestEntryListResponse()
        response.error = ErrorType.INVALID_INPUT
        emit(response)
    }
}
