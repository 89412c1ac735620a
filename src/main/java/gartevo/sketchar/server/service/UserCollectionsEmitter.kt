package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.server.ErrorType
import gartevo.sketchar.base.response.BaseResponseWithError
import gartevo.sketchar.base.response.collections.CollectionListResponse

/**
 * Class for obtaining collections of user
 */
internal class UserCollectionsEmitter(private val userId: Long, private val viewModel: MainViewModel, private val page: Int) {
    /**
     * Suspending function is used to emit collections to [liveDataScope]
     */
    suspend operator fun invoke(liveDataScope: LiveDataScope<BaseResponseWithError>) {
        // A user id of -1 is rejected with an invalid input error
        if (userId == -1L) {
            // The error is delivered as an emitted response, not thrown.
            val error = CollectionListResponse()
            error.error = ErrorType.INVALID_INPUT
            liveDataScope.emit(error)
            // Returning here keeps the repository from being queried with the rejected id, so
            // observers receive only the error emission.
            return
        }
        val response = viewModel.repository.getCollectionsOfUser(userId, page)
        liveDataScope.emit(response)
    }
}
