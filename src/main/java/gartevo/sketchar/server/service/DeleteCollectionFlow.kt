/*
 * Deletes a collection by id through the view model's repository and emits true only when the
 * response carries no error; a thrown exception is logged and emits false instead.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.TimberLogger

class DeleteCollectionFlow(
    private val viewModel: MainViewModel,
    private val id: Long
) : suspend (LiveDataScope<Boolean>) -> Unit {

    override suspend fun invoke(data: LiveDataScope<Boolean>) {
        try {
            val response = viewModel.repository.deleteCollectionById(id)
            data.emit(response.error == null)
        } catch (e: Exception) {
            TimberLogger.logException(e.message ?: e.toString(), e)
            data.emit(false)
        }
    }
}
