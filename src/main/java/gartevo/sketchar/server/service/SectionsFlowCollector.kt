/*
 * Fetches sections from the repository and, when data is present, runs the database helper's sync
 * step and then its insert step. It emits the response either way.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.response.sections.SectionsKTLNResponse
import gartevo.sketchar.base.table.DatabaseHelper

internal class SectionsFlowCollector(private val viewModel: MainViewModel, private val dbHelper: DatabaseHelper) : suspend (LiveDataScope<SectionsKTLNResponse>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<SectionsKTLNResponse>) {
        val response = viewModel.repository.getSections()
        if (response.data != null) {
            dbHelper.syncSections(response)
            dbHelper.insertSections(response)
        }
        scope.emit(response)
    }
}
