/*
 * Removes the given entries from the collection with this id through the view model's repository,
 * and emits true only when the response has no error.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.server.query.EntriesList

class DeleteEntriesFromCollectionFlow(
    private val viewModel: MainViewModel,
    private val id: Long,
    private val entryList: EntriesList
) : suspend (LiveDataScope<Boolean>) -> Unit {

    override suspend fun invoke(data: LiveDataScope<Boolean>) {
        try {
            val response = viewModel.repository.deleteEntriesFromCollection(id, entryList)
            data.emit(response.error == null)
        } catch (e: Exception) {
            // Any exception is logged and reported as false, so the observer still gets a value
            // instead of the failure propagating.
            TimberLogger.logException(e.message ?: e.toString(), e)
            data.emit(false)
        }
    }
}
