/*
 * Fetches lessons from the repository and stores them through the database helper only when data
 * is present. It then emits the response whether or not it has data.
 */
package gartevo.sketchar.server.service

import androidx.lifecycle.LiveDataScope
import gartevo.sketchar.base.response.schoolnet.LessonsResponse
import gartevo.sketchar.base.table.DatabaseHelper

internal class LessonsFlowCollector(private val viewModel: MainViewModel, private val dbHelper: DatabaseHelper) : suspend (LiveDataScope<LessonsResponse>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<LessonsResponse>) {
        val response = viewModel.repository.fetchLessons()
        if (response.data != null) {
            dbHelper.insertLessons(response, true)
        }
        scope.emit(response)
    }
}
