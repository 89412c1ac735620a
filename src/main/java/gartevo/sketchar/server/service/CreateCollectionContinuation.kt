/*
 * Emits the collection the repository creates into the LiveData scope. If that throws, it logs the
 * exception and emits an empty CollectionResponse, so observers get a value instead of nothing.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.response.collections.CollectionData
import gartevo.sketchar.base.response.collections.CollectionResponse
import gartevo.sketchar.base.logException

suspend fun LiveDataScope<CollectionResponse>.createCollectionContinuation(
    collectionData: CollectionData,
    repository: SketchARApiKotlin
) {
    try {
        emit(repository.createCollection(collectionData))
    } catch (e: Exception) {
        // Falls back to toString when the exception has no message.
        logException(e.message ?: e.toString(), e)
        emit(CollectionResponse())
    }
}
