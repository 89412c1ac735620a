/*
 * Creates SchoolViewModel instances for ViewModelProvider from the five dependencies given to its
 * constructor.
 */
package gartevo.sketchar.school

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Singleton
import gartevo.sketchar.base.table.SketchARDatabaseHelper
import gartevo.sketchar.events.AnalyticsHelper
import gartevo.sketchar.server.service.SketchARApi
import gartevo.sketchar.server.service.SketchARApiKotlin

@Singleton
class SchoolViewModelFactory(
    private val sketchARApi: SketchARApi,
    private val sketchARApiKotlin: SketchARApiKotlin,
    private val analyticsHelper : AnalyticsHelper,
    private val databaseHelper : SketchARDatabaseHelper,
    private val application : Application
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked: every call builds a new SchoolViewModel and casts it to T,
        // which is why the unchecked-cast warning is suppressed.
        return SchoolViewModel(application, sketchARApi, sketchARApiKotlin, analyticsHelper, databaseHelper) as T
    }
}
