/*
 * Fetches a collection page by id and offset from the view model's repository and emits it into
 * the LiveData builder.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.collections.CollectionResponse

suspend fun LiveDataScope<CollectionResponse>.getCollectionCoroutine(
    mainViewModel: MainViewModel,
    id: Long,
    offset: Int
) {
    try {
        val r = mainViewModel.repository.getCollection(id, offset)
        emit(r)
    } catch (e: Exception) {
        TimberLogger.logException(e.message ?: e.toString(), e)
        // On any exception, it logs the error and emits a response with both fields null.
        emit(CollectionResponse(null, null))
    }
}
