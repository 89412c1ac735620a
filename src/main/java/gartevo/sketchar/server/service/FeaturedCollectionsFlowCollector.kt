/*
 * Loads one page of featured collections by offset, caches it in the albums table and emits it to
 * LiveData. When the response has data, its items are written in one transaction, and a new
 * response wrapping the same list is then emitted. If delete or insert throws,
 * setTransactionSuccessful is skipped, so endTransaction rolls the write back. A null data field
 * writes nothing and emits an empty response marked with an unknown error.
 */
package gartevo.sketchar.server.service

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.response.collections.FeaturedCollectionData
import gartevo.sketchar.base.response.collections.FeaturedCollectionListResponse
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.server.ErrorType

internal class FeaturedCollectionsFlowCollector(private val viewModel: MainViewModel, private val offset: Int, private val dbHelper: DatabaseHelper) : suspend (LiveDataScope<FeaturedCollectionListResponse>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<FeaturedCollectionListResponse>) {
        val response = viewModel.repository.getFeaturedCollectionsPage(offset)
        if (response.data != null) {
            val featuredCollectionListResponse = FeaturedCollectionListResponse(data = response.data as List<FeaturedCollectionData>)
            // This assumes ten items per page, so offset 20 maps to page 2, and offsets 0 through
            // 9 all count as the first page.
            val page = offset / 10
            val writableDatabase: SQLiteDatabase = dbHelper.writableDatabase
            writableDatabase.beginTransaction()
            try {
                val items = featuredCollectionListResponse.data
                if (items != null && items.size > 0) {
                    // the first page replaces all stored featured albums
                    if (page == 0) {
                        writableDatabase.delete("albums", "is_featured == ? ", arrayOf(1.toString()))
                    }
                    for (item in items) {
                        // Items with a null collection are skipped. The rest are stored as
                        // featured, with their sort position and page.
                        DatabaseHelper.insertCollection(writableDatabase, item.collection ?: continue, item.sort_position, page, true)
                    }
                }
                writableDatabase.setTransactionSuccessful()
            } finally {
                writableDatabase.endTransaction()
            }
            scope.emit(FeaturedCollectionListResponse(data = response.data as List<FeaturedCollectionData>))
        } else {
            val newResponse = FeaturedCollectionListResponse().apply {
                error = ErrorType.UNKNOWN
            }
            scope.emit(newResponse)
        }
    }
}
