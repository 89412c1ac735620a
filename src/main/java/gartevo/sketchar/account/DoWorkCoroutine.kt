/*
 * Runs one sync pass for SyncZipService. After an authorisation check, it fetches the server's
 * works list and reads every local project row ordered by file name. It merges both lists through
 * getUnitedWorksList and hands the resulting pairs to syncWorks. An optional project id in the
 * work input narrows the pass to the pair whose local row has that id.
 */
package gartevo.sketchar.account

import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.base.table.items.ProjectDbItem

internal class DoWorkCoroutine(private val service: SyncZipService) {
    suspend operator fun invoke(scope: CoroutineScope) {
        TimberLogger.logError(SyncZipService.tag, "doWork: SYNC START")
        // A missing value, or one that is not a Long, falls back to -1, which means no filter.
        val projectId = service.inputData.keyValueMap[SyncZipService.EXTRA_PROJECT_ID] as? Long ?: -1L
        val dbHelper = DatabaseHelper.getInstance(service.applicationContext)
        PreferenceManager.getDefaultSharedPreferences(service.applicationContext)
        if (AuthorisationHelper.isAuthorised().not()) return

        val worksData = service.sketchARApiKotlin.getWorks().let {
            // Throwing here ends the pass before any local read or sync happens.
            if (it.error != null) throw Exception("server answer error")
            it.data
        }

        val projects =
            dbHelper.readableDatabase.query("projects_zip", null, null, null, null, null, "filename ASC")
                .let { cursor -> ProjectDbItem.fromCursor(cursor).also { cursor.close() } }
                .let {
                    // Unless boughtState is true, rows without a positive server_id are dropped,
                    // so a null id is treated as 0 and left out.
                    if (NavigationHelper.boughtState.value != true) {
                        it.filter { item -> (item.server_id ?: 0) > 0 }
                    } else {
                        it
                    }
                }
        val listToSync = SyncZipService.getUnitedWorksList(projects, worksData)
            .let { list ->
                if (projectId != -1L) {
                    list.filter { item -> item.first?.id == projectId }
                } else {
                    list
                }
            }
        service.syncWorks(scope, listToSync)
    }
}
