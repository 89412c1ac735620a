/*
 * Wraps the repository's paged collection lookup for a user in LiveData, emitting a single
 * response from each run of the builder block.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import gartevo.sketchar.base.response.collections.CollectionListResponse
import gartevo.sketchar.server.ErrorType

fun MainViewModel.getCollectionsOfUser(
    userid: Long,
    offset: Int
): LiveData<CollectionListResponse> = liveData {
    // -1 marks a missing user id, so no request is made
    if (userid == -1L) {
        emit(CollectionListResponse().apply {
            error = ErrorType.INVALID_INPUT
        })
        // Returning here keeps the repository from being called with the marker id.
        return@liveData
    }
    val response = repository.getCollectionsOfUser(userid, offset)
    emit(response)
}
